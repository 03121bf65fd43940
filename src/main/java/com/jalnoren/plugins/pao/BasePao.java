/*
 * Gives the facades one lookup into PluginManager by registry name, plus a typed variant that
 * filters out a missing or mismatched plugin.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.managers.PluginManager;

/**
 * Base of the plugin facades: looks plugins up in the registry.
 */
public class BasePao {
    public static BasePlugin getPlugin(String name) {
        return PluginManager.get().getPlugin(name);
    }

    /**
     * The registered plugin as the given type, or null when it is absent or of another type.
     */
    protected static <T> T getPlugin(String name, Class<T> type) {
        BasePlugin plugin = getPlugin(name);
        // isInstance is false for null, so an absent plugin returns null instead of failing in the
        // cast.
        return type.isInstance(plugin) ? type.cast(plugin) : null;
    }
}
