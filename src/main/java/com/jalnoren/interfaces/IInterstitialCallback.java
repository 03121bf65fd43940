/*
 * Reports interstitial load, show, click and close, plus sendUmAdKey; every method gets the same
 * ad name and ad id pair.
 */
package com.jalnoren.interfaces;

/**
 * Interstitial events an ad network reports, each with the ad name and ad id.
 */
public interface IInterstitialCallback {
    void loadSuccess(String adName, String adId);

    void loadFailure(String adName, String adId);

    void sendShowCb(String adName, String adId);

    void sendClickCb(String adName, String adId);

    void sendCloseCb(String adName, String adId);

    void sendUmAdKey(String adName, String adId);
}
