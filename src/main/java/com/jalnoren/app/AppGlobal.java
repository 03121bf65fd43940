/*
 * Process-wide key-value store kept in a static HashMap, so values last only as long as the
 * process; setting an existing key replaces its value.
 */
package com.jalnoren.app;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide values kept in memory for the running process.
 */
public class AppGlobal {
    private static final Map<String, Object> values = new HashMap<>();

    public static void set(String key, Object value) {
        values.put(key, value);
    }

    public static void setString(String key, String value) {
        values.put(key, value);
    }
}
