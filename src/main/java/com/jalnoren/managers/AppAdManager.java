/*
 * Holds one eagerly built singleton that passes ad work on to PlatformSystem and records ad events
 * through AiolosAnalytics. Exposure and click reports each send the ad type and oid under their
 * own event name.
 */
package com.jalnoren.managers;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.utils.LogUtil;

/**
 * The app's side of the ad data system: start-up, ad actions and their oid reports.
 */
public class AppAdManager {
    private static final AppAdManager instance = new AppAdManager();

    public static AppAdManager get() {
        return instance;
    }

    /**
     * Loads the local start-up ad data of the edition's ad data system.
     */
    public void startUp() {
        LogUtil.ad("AppAdManager startUp");
        PlatformSystem.handleLocalData("1");
    }

    public void sendAiolos4OidDataWithExposure(String adType, String oid) {
        AiolosAnalytics.get().recordEvent("ad_oid_exposure", adType, oid);
    }

    public void sendAiolos4OidDataWithClick(String adType, String oid) {
        AiolosAnalytics.get().recordEvent("ad_oid_click", adType, oid);
    }

    /**
     * After the parent check, opens the ad's link.
     */
    public void doActionWithParentVerified(String adType, String openType, String appLink, String adID, String isSystemBrowser, String extra) {
        // Records openType and adID before opening appLink with the web navigator, so the event is
        // already recorded even if opening the link fails.
        AiolosAnalytics.get().recordEvent("ad_action", openType, adID);
        PlatformSystem.openWebNavigator(appLink, 0);
    }
}
