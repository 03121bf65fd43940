/*
 * Forwards start-up view calls to the plugin registered as "StartupView", looked up again each
 * time. Without it, show and remove do nothing.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IStartupView;

/**
 * Facade of the start-up view plugin; no nine-logo view while it is absent.
 */
public class StartupViewPao extends BasePao {
    public static boolean isShowNineLogoView() {
        IStartupView plugin = getPlugin("StartupView", IStartupView.class);
        // False both without the plugin and from PluginStartupView itself, which holds no
        // nine-logo view.
        return plugin != null && plugin.isShowNineLogoView();
    }

    public static void showStartupView() {
        IStartupView plugin = getPlugin("StartupView", IStartupView.class);
        if (plugin != null) plugin.showStartupView();
    }

    public static void removeStartupView() {
        IStartupView plugin = getPlugin("StartupView", IStartupView.class);
        if (plugin != null) plugin.removeStartupView();
    }
}
