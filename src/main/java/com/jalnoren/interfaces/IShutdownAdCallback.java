/*
 * Mirrors IInterstitialCallback for shutdown ads, but every event names the scene and ad source
 * instead of an ad name and id.
 */
package com.jalnoren.interfaces;

/**
 * Shutdown ad events, each with the scene and the ad source.
 */
public interface IShutdownAdCallback {
    void loadSuccess(String scene, String adSource);

    void loadFailure(String scene, String adSource);

    void sendShowCb(String scene, String adSource);

    void sendCloseCb(String scene, String adSource);

    void sendClickCb(String scene, String adSource);

    void sendUmAdKey(String scene, String adSource);
}
