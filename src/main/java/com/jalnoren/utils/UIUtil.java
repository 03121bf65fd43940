/*
 * Runs work on the main thread through one Handler bound to the main looper, and reads sizes,
 * strings and device facts from the App context and the system.
 */
package com.jalnoren.utils;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jalnoren.app.App;

import java.util.Locale;

/**
 * Main-thread tasks, sizes, strings and device facts for the UI.
 */
public class UIUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on the main thread: now when already there, else posted.
     */
    public static void postTaskSafely(Runnable task) {
        // On the main thread the task runs before this returns; from any other thread it runs
        // later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public static void runOnUiThread(Runnable task) {
        postTaskSafely(task);
    }

    public static void postTaskDelay(Runnable task, long delayMillis) {
        // Always posts, even from the main thread and even with a zero delay.
        handler.postDelayed(task, delayMillis);
    }

    public static int dip2Px(int dip) {
        // Rounds to the nearest pixel: 10 dip at density 2.75 is 27.5, and adding 0.5 gives 28.
        return (int) (dip * App.get().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void drawBackgroundWithId(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    public static String getString(int resId) {
        return App.get().getString(resId);
    }

    public static boolean isTablet() {
        int size = App.get().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Large and extra-large screen layouts both count as tablets.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The language as the config servers take it: 1 for Chinese, 2 for any other.
     */
    public static int getLanguageInt() {
        // Only the language is compared, so zh with any region gives 1.
        return "zh".equals(getLanguage()) ? 1 : 2;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }
}
