/*
 * Every method takes the unit id, so one plugin can load, track and show several interstitials at
 * once.
 */
package com.jalnoren.interfaces;

/**
 * An ad network plugin that loads and shows interstitials by unit id.
 */
public interface IInterstitial {
    boolean check(String appId, String unitId);

    void init(IInterstitialCallback callback, String adFormat, String appId, String unitId);

    boolean isLoaded(String unitId);

    void show(String unitId, IInterstitialCallback callback);
}
