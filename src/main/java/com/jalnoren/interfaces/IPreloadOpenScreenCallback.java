/*
 * Reports a preload request and its failure, keyed by ad type.
 */
package com.jalnoren.interfaces;

/**
 * Open-screen preload events.
 */
public interface IPreloadOpenScreenCallback {
    void onRequest(String adType);

    void onError(String adType, String msg);
}
