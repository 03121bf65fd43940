package com.jalnoren.plugin.bannermanager.listener;

/**
 * Banner lifecycle events. Each carries the ad name and module, and onBannerLoaded also carries
 * failType.
 */
public interface BannerCallback {

    void onBannerRequested(String adName, String module);

    void onBannerLoaded(String adName, String failType, String module);

    void onBannerFailed(String adName, String module);

    void onBannerShown(String adName, String module);

    void onBannerClosed(String adName, String module);

    void onBannerClicked(String adName, String module);

}
