/*
 * Lists banner lifecycle events, most keyed by ad name; the DG variants take fewer arguments, and
 * onError also carries the error text.
 */
package com.jalnoren.interfaces;

/**
 * Banner events a banner plugin reports to the ad manager.
 */
public interface IBannerCallback {
    void onRequest(String name);

    void onCreate(String name);

    void onExposure(String name);

    void onExposureDG();

    void onClick(String name);

    void onError(String adName, String error);

    void onErrorDG(String name);

    void onLeaveApp(String name);

    void onDismiss(String name);
}
