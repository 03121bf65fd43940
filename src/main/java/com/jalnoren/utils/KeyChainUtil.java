/*
 * Stores strings under keys in the "keychain" preferences file through one shared instance. Each
 * call fetches the file from the App context, and writes go out with apply, so a read right after
 * a write already sees the new value.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * The key chain: values kept in their own SharedPreferences file, apart from SpUtil's.
 */
public class KeyChainUtil {
    private static final KeyChainUtil instance = new KeyChainUtil();

    public static KeyChainUtil get() {
        return instance;
    }

    private SharedPreferences prefs() {
        return App.get().getSharedPreferences("keychain", Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or "" when absent.
     */
    public String getKeyChain(String key) {
        // Because absence reads as "", a stored empty string can't be told apart from a missing
        // key.
        return prefs().getString(key, "");
    }

    public void setKeyChain(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void deleteKeyChain(String key) {
        prefs().edit().remove(key).apply();
    }
}
