package com.jalnoren.managers;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.jalnoren.utils.ApkUtil;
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
        if (ApkUtil.isInternationalApp()) {
            GoogleAdPao.handleLocalData("1");
        } else {
            BBAdSystemPao.handleLocalData("1");
        }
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
        AiolosAnalytics.get().recordEvent("ad_action", openType, adID);
        if (TextUtils.isEmpty(appLink)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.get().startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("AppAdManager", e.toString());
        }
    }
}
