/*
 * Reads and writes typed values in the "jalnoren_sp" preferences file, kept apart from the key
 * chain's file. Every call fetches the file from the App context. Writes use apply, so they show
 * in reads at once while the disk write finishes in the background. The map and multi-key methods
 * gather all changes in one editor and commit them with a single apply.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

import java.util.Map;

/**
 * The app's key-value store over SharedPreferences.
 */
public class SpUtil {

    private static SharedPreferences prefs() {
        return App.get().getSharedPreferences("jalnoren_sp", Context.MODE_PRIVATE);
    }

    /**
     * Reading a key with a getter of another type than it was stored with throws
     * ClassCastException; for example, putInt followed by getString on the same key.
     */
    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putStringMap(Map<String, String> map) {
        SharedPreferences.Editor editor = prefs().edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // One apply covers the whole map, so readers see either none or all of its entries.
        editor.apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void removeKeys(String... keys) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
