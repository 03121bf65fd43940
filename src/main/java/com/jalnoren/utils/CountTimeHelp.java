/*
 * Counts seconds down on the main thread. start posts a runnable that reports the remaining time,
 * decrements it and reposts itself a second later until the count reaches zero, then reports
 * finish. stop cancels the pending tick. A later start resumes from where the count stopped.
 */
package com.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown on the main thread that ticks each second.
 */
public class CountTimeHelp {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int remaining;
    /**
     * Ticks still run without a listener; set it before start so the first count is not missed.
     */
    private OnCountListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Starting from 3 reports 3, 2 and 1 one second apart, then finishes a second later; a
            // start at 0 or below finishes on the first tick.
            if (remaining <= 0) {
                if (listener != null) listener.onFinish();
                return;
            }
            if (listener != null) {
                // For 3725 this reports 1 hour, 2 minutes and 5 seconds.
                listener.onCount(remaining, remaining / 3600, remaining / 60 % 60, remaining % 60);
            }
            remaining--;
            handler.postDelayed(this, 1000);
        }
    };

    public interface OnCountListener {
        /**
         * Seconds left, then the same as hours, minutes and seconds.
         */
        void onCount(int secondsRemaining, int hours, int minutes, int seconds);

        void onFinish();
    }

    private CountTimeHelp(int seconds) {
        remaining = seconds;
    }

    public static CountTimeHelp newCountDownHelp(int seconds) {
        return new CountTimeHelp(seconds);
    }

    public void setOnCountListener(OnCountListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Cleared first so that a second start does not run two ticks each second.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stop() {
        // onFinish is not called; the listener hears nothing more until start is called again.
        handler.removeCallbacks(tick);
    }
}
