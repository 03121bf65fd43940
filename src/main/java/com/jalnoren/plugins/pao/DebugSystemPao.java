/*
 * Forwards a command page to the plugin registered as "DebugSystem" when it is present and is an
 * IDebugSystem; otherwise the page is kept nowhere.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.debug.CommandPage;
import com.jalnoren.plugins.interfaces.IDebugSystem;

/**
 * Facade of the debug console plugin; pages are dropped while it is absent.
 */
public class DebugSystemPao extends BasePao {
    public static void addCommandPage(CommandPage page) {
        IDebugSystem plugin = getPlugin("DebugSystem", IDebugSystem.class);
        if (plugin != null) plugin.addCommandPage(page);
    }
}
