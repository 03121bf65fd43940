/*
 * Sends messages to the Android log and keeps copies in per-category in-memory lists for the debug
 * console. The i and e calls add an "app" line only while the debug config's app log is open. The
 * ad, inter and baAdLog calls always add an "ad" line and then go through i, so with the app log
 * open an ad message lands in both lists.
 */
package com.jalnoren.utils;

import android.util.Log;

import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's log, by subject (ad, interstitial, banner, general).
 */
public class LogUtil {
    private static final String TAG = "Jalnoren";
    /** Lines kept for the debug console, by category (app, ad, network, route). */
    private static final Map<String, List<String>> RECORDS = new HashMap<>();

    /**
     * Creates a category's list on its first line; synchronized so concurrent writers don't
     * corrupt the shared map.
     */
    public static synchronized void record(String category, String line) {
        List<String> lines = RECORDS.get(category);
        if (lines == null) RECORDS.put(category, lines = new ArrayList<>());
        lines.add(line);
    }

    public static synchronized List<String> getRecords(String category) {
        List<String> lines = RECORDS.get(category);
        // Returns a copy, so callers can iterate while other threads keep recording; an unknown
        // category gives an empty list.
        return lines == null ? new ArrayList<>() : new ArrayList<>(lines);
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.i(tag, String.valueOf(msg));
        if (App.getDebugConfig().isOpenAppLog()) record("app", tag + ": " + msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        if (App.getDebugConfig().isOpenAppLog()) record("app", tag + ": " + msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void t(String msg) {
        i(TAG, msg);
    }

    public static void ad(String msg) {
        record("ad", msg);
        i("AdManager", msg);
    }

    /**
     * Level 1 and above are warnings.
     */
    public static void ad(String msg, int level) {
        // Only positive levels warn, and they skip i, so they reach the "ad" list but never "app";
        // zero and negative levels go through ad(msg).
        if (level > 0) {
            Log.w("AdManager", String.valueOf(msg));
            record("ad", msg);
        } else {
            ad(msg);
        }
    }

    public static void inter(String msg) {
        record("ad", msg);
        i("Interstitial", msg);
    }

    public static void baAdLog(String msg) {
        record("ad", msg);
        i("BannerManager", msg);
    }
}
