/*
 * Keeps one registry of plugins by name; register replaces any plugin already held under that
 * name, and onActivityResult hands every result to all plugins.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.base.BasePlugin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The plugin registry: plugins by the names the code looks them up with.
 */
public class PluginManager {
    private static final PluginManager instance = new PluginManager();
    /**
     * LinkedHashMap keeps registration order, so plugins get onActivityResult in the order they
     * were first registered; registering a name again keeps its old place.
     */
    private final Map<String, BasePlugin> plugins = new LinkedHashMap<>();

    public static PluginManager get() {
        return instance;
    }

    public Map<String, BasePlugin> getPlugins() {
        return plugins;
    }

    public void register(String name, BasePlugin plugin) {
        plugins.put(name, plugin);
    }

    public BasePlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BasePlugin plugin : plugins.values()) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
