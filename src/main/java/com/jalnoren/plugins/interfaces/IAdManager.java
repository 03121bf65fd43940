/*
 * Declares the ad manager plugin's services: open-screen showing and readiness, banners per page,
 * feature switches read as booleans, ad-list requests by type and default data by kind.
 * AdManagerPao reaches each of them through the registry.
 */
package com.jalnoren.plugins.interfaces;

import android.view.ViewGroup;

import com.jalnoren.interfaces.IShowOpenScreenCallback;

/**
 * The ad manager plugin ("AdManager").
 */
public interface IAdManager {
    void showOpenScreen(ViewGroup container, IShowOpenScreenCallback callback);

    boolean isOpenScreenReady();

    boolean showBanner(int orientation, String pageTag);

    void removeBanner(String activityName);

    boolean isThirdAdStartupOpen();

    boolean isMediaStartUpOpen();

    boolean isMediaMvReOpen();

    boolean isMediaWelcomReOpen();

    boolean isMediaBannerOpen();

    boolean isInspireOpen();

    void requestAdList(String type);

    String getDefaultData(String kind);
}
