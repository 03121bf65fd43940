package com.jalnoren.plugin.bannermanager.listener;

/**
 * Banner lifecycle events. Each carries the ad name and the ad unit id (onBannerFailed carries the
 * error instead), and onBannerLoaded also carries the ad format.
 */
public interface BannerCallback {

    void onBannerRequested(String adName, String adUnitId);

    void onBannerLoaded(String adName, String adUnitId, String adFormat);

    void onBannerFailed(String adName, String error);

    void onBannerShown(String adName, String adUnitId);

    void onBannerClosed(String adName, String adUnitId);

    void onBannerClicked(String adName, String adUnitId);

}
