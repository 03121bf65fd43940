/*
 * Starts interstitial loading from the current show count, a config list and a debug flag, and
 * reports whether an ad is loaded.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * The interstitial plugin ("Interstitial").
 */
public interface IInterstitial {
    void initInterstitialAd(int currShowCount, List<AdConfigItemBean> adConfigs, boolean debugMode);

    boolean isLoaded();
}
