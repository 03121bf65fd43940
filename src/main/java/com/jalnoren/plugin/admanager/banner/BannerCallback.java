/*
 * Receives banner lifecycle events for one page and turns them into log lines, analytics events
 * and show or hide calls on that page's banner views. Each instance is bound to a pageName and to
 * the shared map of BannerHolder per page, and passes both to BannerHelper, which finds the page's
 * holder. Exposure and dismissal drive visibility. Creation and exposure feed the BannerManager
 * show record. Leaving the app stamps a start time and banner name on the BannerManager singleton.
 */
package com.jalnoren.plugin.admanager.banner;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugin.admanager.config.BannerManager;
import com.jalnoren.plugin.admanager.util.AdAnalytics;
import com.jalnoren.plugin.admanager.util.BannerHelper;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.UIUtil;

import java.util.Map;

/**
 * Banner广告回调：记录统计并控制所在页面Banner的显示与隐藏
 */
public class BannerCallback implements IBannerCallback {

    /**
     * Key for this page's holder in banners; also matched by substring to decide the
     * WebViewActivity-only events.
     */
    public String pageName;
    /**
     * Shared with the banner managers, so holders they add or remove are seen here without
     * rebinding the callback.
     */
    public Map<String, BannerHolder> banners;
    /**
     * banner曝光事件
     */
    private static final String BANNER_EXPOSURE_EVENT_ID = "e3843365-62ca-44e5-a2f7-56c1efacabde";
    /**
     * banner广告点击事件
     */
    private static final String BANNER_CLICK_EVENT_ID = "457820ae-0a37-4df5-ba2e-9449b5a60968";

    public BannerCallback(Map<String, BannerHolder> banners, String pageName) {
        this.banners = banners;
        this.pageName = pageName;
    }

    @Override
    public void onRequest(String name) {
        AiolosAnalytics.get().recordEvent("0cdcfa1a-07f3-46e5-8f5a-3049a809ef39", name);
    }

    @Override
    public void onCreate(String name) {
        LogUtil.ad("banner onCreate:" + name, 2);
        UmengAnalytics.get().sendEvent("B40747BD4C6A494184D36EA01965ECBC", name, true);
        BannerManager.getInstance().recordBannerShow(name);
    }

    @Override
    public void onExposure(String name) {
        LogUtil.ad("banner onExposure:" + name + ";" + pageName, 2);
        AiolosAnalytics.get().recordEvent("Z62C48BA3_F5CA_BF6D_3BBE_B174884A5F93", name);
        BannerManager.getInstance().recordBannerShow(name);
        // Posted to the UI thread because it changes views; onExposureDG makes the same call
        // directly on the calling thread.
        UIUtil.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        BannerHelper.showBannerForActivity(banners, pageName);
                    }
                });
        // The extra exposure event fires only for names other than bannerB on pages whose name
        // contains WebViewActivity, e.g. bannerA on a WebViewActivity page sends it, bannerB there
        // does not.
        if (!name.equals("bannerB") && pageName.contains("WebViewActivity")) {
            UmengAnalytics.get().sendEvent(BANNER_EXPOSURE_EVENT_ID, "Banner");
            AiolosAnalytics.get().recordEvent(BANNER_EXPOSURE_EVENT_ID, "Banner");
        }
    }

    @Override
    public void onExposureDG() {
        LogUtil.ad("banner onExposureDG", 2);
        BannerHelper.showBannerForActivity(banners, pageName);
    }

    @Override
    public void onClick(String name) {
        if (!TextUtils.isEmpty(name)) {
            LogUtil.ad("banner onClick:" + name, 2);
            AiolosAnalytics.get().recordEvent("46dc6b94-3c90-4ceb-b801-d4066171a324", name);

            if (!name.equals("bannerB") && pageName.contains("WebViewActivity")) {
                UmengAnalytics.get().sendEvent(BANNER_CLICK_EVENT_ID, "Banner");
                AiolosAnalytics.get().recordEvent(BANNER_CLICK_EVENT_ID, "Banner");
            }
        }
        // Posted even when name is empty, so listeners on CLICK_BANNER hear of every click on this
        // page, tracked or not.
        RxBus.get().post("CLICK_BANNER", pageName);
    }

    @Override
    public void onError(String adName, String error) {
        LogUtil.ad("banner onError:" + adName + " = " + error, 2);
        // One error is counted twice, in the map event and in the detail report keyed by adName.
        UmengAnalytics.get().sendEventWithMap("5AF0FDAD6B662F83584E89791B391B4C", adName, error, true);
        AdAnalytics.reportEventWithDetail(adName, error);
    }

    @Override
    public void onErrorDG(String name) {
        LogUtil.ad("banner onError: dg = " + name, 2);
    }

    @Override
    public void onLeaveApp(String name) {
        LogUtil.ad("banner onLeaveApp:" + name, 2);
        UmengAnalytics.get().sendEvent("2F69297A5EB448D6098785C5E3B21EEE", name, true);
        // Stored in whole seconds by integer division, e.g. 12345 ms becomes 12.
        BannerManager.getInstance().showStartTime = System.currentTimeMillis() / 1000;
        BannerManager.getInstance().showBannerName = name;
    }

    @Override
    public void onDismiss(String name) {
        LogUtil.ad("banner onDismiss:" + name, 2);
        // Only hides the views; the holder stays in the map, so a later exposure can show it
        // again.
        BannerHelper.hideBannerForActivity(banners, pageName);
    }
}
