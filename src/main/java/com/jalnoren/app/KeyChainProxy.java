/*
 * Stores strings per module in one private SharedPreferences file, prefixing each key with the
 * module name and a dot. Writes use apply(), so they return at once and reach disk in the
 * background, while reads see them straight away. Every call gets the file through App.get(), so
 * App.onCreate must have run.
 */
package com.jalnoren.app;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The engine's key chain: values stored per module name in their own SharedPreferences file.
 */
public class KeyChainProxy {
    private static final KeyChainProxy instance = new KeyChainProxy();

    public static KeyChainProxy get() {
        return instance;
    }

    private SharedPreferences prefs() {
        return App.get().getSharedPreferences("akeychain", Context.MODE_PRIVATE);
    }

    public void platformPutExtra(String key, String value, String moduleName) {
        // Module "ads" and key "id" are stored under "ads.id"; the same pair written again
        // replaces the old value.
        prefs().edit().putString(moduleName + "." + key, value).apply();
    }

    public String platformGetExtra(String key, String defValue, String moduleName) {
        return prefs().getString(moduleName + "." + key, defValue);
    }

    public void platformRemoveKey(String key, String moduleName) {
        prefs().edit().remove(moduleName + "." + key).apply();
    }

    /**
     * All stored entries as one JSON object, keyed "module.key".
     */
    public String getAllData() {
        // Reads the whole file at once, so keys from every module appear, each with its prefix.
        return new JSONObject(prefs().getAll()).toString();
    }
}
