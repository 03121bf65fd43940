/*
 * Forwards each ad manager call to the plugin registered as "AdManager", looking it up again on
 * every call. When that plugin is absent or is not an IAdManager, void calls do nothing, switch
 * checks return false and getDefaultData returns an empty string. Callers therefore need no null
 * checks of their own.
 */
package com.jalnoren.plugins.pao;

import android.view.ViewGroup;

import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugins.interfaces.IAdManager;

/**
 * Facade of the ad manager plugin; switches read off and nothing is shown while it is absent.
 */
public class AdManagerPao extends BasePao {
    /**
     * Not cached, so a plugin registered after start-up is found on the next call.
     */
    private static IAdManager plugin() {
        return getPlugin("AdManager", IAdManager.class);
    }

    public static void showOpenScreen(ViewGroup container, IShowOpenScreenCallback callback) {
        IAdManager plugin = plugin();
        // With no plugin the callback is never invoked, so a caller must not rely on it alone to
        // carry on.
        if (plugin != null) plugin.showOpenScreen(container, callback);
    }

    public static boolean isOpenScreenReady() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isOpenScreenReady();
    }

    public static boolean showBanner(int orientation, String pageTag) {
        IAdManager plugin = plugin();
        // Also false when the plugin declines, so a caller cannot tell an absent plugin from a
        // refused banner.
        return plugin != null && plugin.showBanner(orientation, pageTag);
    }

    public static void removeBanner(String activityName) {
        IAdManager plugin = plugin();
        if (plugin != null) plugin.removeBanner(activityName);
    }

    public static boolean isThirdAdStartupOpen() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isThirdAdStartupOpen();
    }

    public static boolean isMediaStartUpOpen() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isMediaStartUpOpen();
    }

    public static boolean isMediaMvReOpen() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isMediaMvReOpen();
    }

    public static boolean isMediaWelcomReOpen() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isMediaWelcomReOpen();
    }

    public static boolean isMediaBannerOpen() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isMediaBannerOpen();
    }

    public static boolean isInspireOpen() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isInspireOpen();
    }

    public static void requestAdList(String type) {
        IAdManager plugin = plugin();
        if (plugin != null) plugin.requestAdList(type);
    }

    public static String getDefaultData(String kind) {
        IAdManager plugin = plugin();
        // The plugin's own answer is returned as it is; the empty string only stands for an absent
        // plugin.
        return plugin == null ? "" : plugin.getDefaultData(kind);
    }
}
