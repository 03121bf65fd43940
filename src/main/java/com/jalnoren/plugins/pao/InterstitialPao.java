/*
 * Forwards interstitial calls to the plugin registered as "Interstitial". That one plugin answers
 * both the IInterstitial calls and showNative, each through its own type check.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IRewardedVideo;
import com.jalnoren.plugins.interfaces.IInterstitial;
import com.jalnoren.plugins.interfaces.INative;

import java.util.List;

/**
 * Facade of the interstitial plugin; nothing is loaded while it is absent.
 */
public class InterstitialPao extends BasePao {
    /**
     * One name serves both interfaces, so the plugin that answers showNative must also implement
     * INative.
     */
    private static final String NAME = "Interstitial";

    public static void initInterstitialAd(int currShowCount, List<AdConfigItemBean> adConfigs, boolean debugMode) {
        IInterstitial plugin = getPlugin(NAME, IInterstitial.class);
        if (plugin != null) plugin.initInterstitialAd(currShowCount, adConfigs, debugMode);
    }

    public static boolean isLoaded() {
        IInterstitial plugin = getPlugin(NAME, IInterstitial.class);
        // False when the plugin is absent, as if nothing had loaded.
        return plugin != null && plugin.isLoaded();
    }

    public static void showNative(IRewardedVideo.Callback callback) {
        INative plugin = getPlugin(NAME, INative.class);
        // If the plugin implements IInterstitial but not INative, nothing is shown and the
        // callback never runs.
        if (plugin != null) plugin.showNative(callback);
    }
}
