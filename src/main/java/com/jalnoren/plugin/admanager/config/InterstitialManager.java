/*
 * Handles a single domestic interstitial ad chosen from configuration. checkInterstitialBeans
 * stores the first bean accepted by its plugin in the static pendingBean and preloads it.
 * showInterstitial shows that ad once the plugin reports it ready and the show interval has
 * passed, and otherwise tries another preload. Every show and preload passes a callback that
 * records analytics for key, load-failure, show and click events and tries to preload again when
 * the ad is closed. Shows, and the preloads after a close or a not-ready show, are gated by the
 * interstitial switch, a network check and paid status.
 */
package com.jalnoren.plugin.admanager.config;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugins.interfaces.IDomesticInterstitial;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.UIUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jalnoren.plugin.admanager.util.AdSwitch;
import jonathanfinerty.once.Once;

/**
 * Description：
 */
public class InterstitialManager {

    /**
     * Set only by checkInterstitialBeans; while it is null, the readiness, preload and show
     * methods return false or do nothing.
     */
    private static AdConfigItemBean pendingBean;
    /**
     * Event ids passed to AiolosAnalytics.recordEvent by the callback below, one for each kind of
     * event.
     */
    private static String eventUmAdKeyEmpty = "a4fc790b-072c-4d59-82c4-371cfeb638ab";
    private static String eventShow = "e3c97b40-ab3f-48e8-a3a4-f0b64f752c66";
    private static String eventLoadFailure = "34a52927-2b48-4862-9a91-00db0cd6f1ea";
    private static String eventClick = "6156b233-a979-4ec9-86dd-b20c99a43014";
    private static String eventUmAdKey = "33cbd837-3bc9-4db7-bd38-c694d4d7db72";

    public static boolean isInterstitialReady() {

        if (pendingBean == null) {
            return false;
        }

        // 未到展示间隔时视为未准备好
        if (pendingBean.getShowIntervalInt() >= 0 && !ApkUtil.isLY() && Once.beenDone(TimeUnit.SECONDS, pendingBean.getShowIntervalInt(), "AD_DOMESTIC_INTERSTITIAL")) {
            return false;
        }

        IDomesticInterstitial domesticInterstitial = null;
        String adapterName = AdTypeMapper.mapAdapterName(pendingBean.getAdvertiserType());
        try {
            // A lookup or cast failure is printed and treated as having no plugin.
            domesticInterstitial = (IDomesticInterstitial) PluginUtil.INSTANCE.getPluginWithoutCheck(adapterName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (domesticInterstitial == null) {
            return false;
        }

        return domesticInterstitial.isDomesticInterstitialReady();
    }


    private static IInterstitialCallback createCallback(final String from) {
        return new IInterstitialCallback() {

            @Override
            public void sendUmAdKey(String type, String key) {

                LogUtil.e(type, key);
                // One specific type string gets its own event id. For the others, an empty key and
                // a non-empty key are recorded under different events.
                if (TextUtils.equals(type, "TopOn")) {
                    AiolosAnalytics.get().recordEvent("3bc8325d-ca83-4ea6-8a4f-4ee46680c94f", type);
                }else {
                    if (TextUtils.isEmpty(key)) {
                        AiolosAnalytics.get().recordEvent(eventUmAdKeyEmpty, type);
                    } else {
                        AiolosAnalytics.get().recordEvent(eventUmAdKey, type);
                    }
                }
            }

            @Override
            public void loadFailure(String type, String reason) {

                LogUtil.e(type, reason);
                // For other types the type and reason are joined with an underscore into one
                // value; for example, type X with reason timeout records X_timeout.
                if (TextUtils.equals(type, "TopOn")) {
                    AiolosAnalytics.get().recordEvent("1acb5f6c-bf6f-4225-90cf-8190bd4f8a56", type, reason);
                }else {
                    AiolosAnalytics.get().recordEvent(eventLoadFailure, type + "_" + reason);
                }
            }

            @Override
            public void loadSuccess(String type, String info) {

                // A successful load is only logged, not recorded.
                LogUtil.e(type, info);
            }

            @Override
            public void sendShowCb(String type, String key) {

                LogUtil.e(type, key);
                if (TextUtils.equals(type, "TopOn")) {
                    AiolosAnalytics.get().recordEvent("897d7f4f-afe7-4a19-bcc3-e5f1b153298d", type);
                }else {
                    AiolosAnalytics.get().recordEvent(eventShow, type);
                }
            }

            @Override
            public void sendClickCb(String platform, String placementId) {

                LogUtil.e(platform, placementId);
                if (TextUtils.equals(platform, "TopOn")) {
                    AiolosAnalytics.get().recordEvent("f0aa1983-78b0-4a55-8e6c-4eba42e86cbf", platform);
                }else {
                    AiolosAnalytics.get().recordEvent(eventClick,platform);
                }
            }

            @Override
            public void sendCloseCb(String type, String key) {

                LogUtil.e(type, key);
                // Closing the ad starts the next preload through the usual checks, using the from
                // value captured when this callback was created.
                preloadIfAllowed(from);
            }
        };
    }

    /**
     * 校验开关、网络和付费状态后预加载插屏广告
     */
    private static void preloadIfAllowed(final String from) {

        // Checks run in order: the switch must be open; the network check must pass unless from is
        // "1"; and a paid account blocks loading, except in isLY builds.
        if (!AdSwitch.isDomesticInterstitialOpen()) {
            LogUtil.ad("Interstitial: isDomesticInterstitialOpen false", 1);
            return;
        }
        if (!BusinessAdUtil.isRightNet4ThirdAd() && !TextUtils.equals(from, "1")) {
            LogUtil.ad("Interstitial: isRightNet4ThirdAd false", 1);
            return;
        }
        if (AccountPao.isPaid() && !ApkUtil.isLY()) {
            LogUtil.ad("Interstitial: isPaid true", 1);
            return;
        }

        preloadInterstitial(from);
    }

    /**
     * 预加载国内插屏广告
     */
    private static void preloadInterstitial(final String from) {

        IDomesticInterstitial domesticInterstitial = null;

        // Only pendingBean is preloaded; a missing plugin ends the call quietly.
        if (pendingBean == null) return;

        String adapterName = AdTypeMapper.mapAdapterName(pendingBean.getAdvertiserType());
        try {
            domesticInterstitial = (IDomesticInterstitial) PluginUtil.INSTANCE.getPluginWithoutCheck(adapterName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (domesticInterstitial == null) {
            return;
        }
        // Each preload gets a new callback bound to this from value.
        domesticInterstitial.preloadDomesticInterstitial(pendingBean, createCallback(from));
    }

    /**
     * 展示广告，如果没有准备好的广告则发起预加载
     */
    public static void showInterstitial(final String from) {

        // These are the same gates as in preloadIfAllowed, so a blocked show neither shows nor
        // preloads.
        if (pendingBean == null) return;

        if (!AdSwitch.isDomesticInterstitialOpen()) {
            LogUtil.ad("Interstitial: isDomesticInterstitialOpen false", 1);
            return;
        }
        if (!BusinessAdUtil.isRightNet4ThirdAd() && !TextUtils.equals(from, "1")) {
            LogUtil.ad("Interstitial: isRightNet4ThirdAd false", 1);
            return;
        }
        if (AccountPao.isPaid() && !ApkUtil.isLY()) {
            LogUtil.ad("Interstitial: isPaid true", 1);
            return;
        }

        String adapterName;

        adapterName = AdTypeMapper.mapAdapterName(pendingBean.getAdvertiserType());
        try {
            final IDomesticInterstitial domesticInterstitial = (IDomesticInterstitial) PluginUtil.INSTANCE.getPluginWithoutCheck(adapterName);

            if (domesticInterstitial == null) {
                return;
            }
            // 展示
            if (domesticInterstitial.isDomesticInterstitialReady()) {
                // 校验时间间隔
                if (pendingBean.getShowIntervalInt() >= 0 && !ApkUtil.isLY()) {

                    // If the tag was marked within the interval, the method returns without
                    // showing. Otherwise the tag is marked now, before the posted show runs, so a
                    // second call in the same window is refused even if the first show has not
                    // started yet.
                    if (Once.beenDone(TimeUnit.SECONDS, pendingBean.getShowIntervalInt(), "AD_DOMESTIC_INTERSTITIAL")) {
                        return;
                    }
                    Once.markDone("AD_DOMESTIC_INTERSTITIAL");
                }

                // The bean is taken when the show is posted, so the plugin chosen for it shows it.
                final AdConfigItemBean bean = pendingBean;
                // The show runs in the task posted through UIUtil, with null as the second
                // argument and a new callback.
                UIUtil.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        domesticInterstitial.showDomesticInterstitial(bean, null, createCallback(from));
                    }
                });

                // Returning here stops a ready ad from also triggering a preload.
                return;
            }
            // 没有准备好的广告发起预加载
            preloadIfAllowed(from);
        } catch (Exception e) {
            // An exception from the lookup, the readiness check or the posting is printed and not
            // rethrown.
            e.printStackTrace();
        }

    }

    /**
     * 从配置中找出第一个可用的插屏数据并预加载
     */
    public static void checkInterstitialBeans(List<AdConfigItemBean> beans) {
        // In vertical screen the method does nothing: pendingBean keeps its old value and no
        // preload starts.
        if (App.get().isScreenVertical) {
            return;
        }
        if (beans == null || beans.isEmpty()) {
            return;
        }
        for (AdConfigItemBean bean : beans) {

            if (bean == null) {
                continue;
            }
            IDomesticInterstitial domesticInterstitial = null;
            String adapterName = AdTypeMapper.mapAdapterName(bean.getAdvertiserType());
            try {
                domesticInterstitial = (IDomesticInterstitial) PluginUtil.INSTANCE.getPluginWithoutCheck(adapterName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null == domesticInterstitial) {
                continue;
            }
            // The first accepted bean becomes pendingBean, and later beans are ignored; if none is
            // accepted, pendingBean keeps its earlier value. preloadInterstitial applies none of
            // the switch, network or paid checks. The "1" passed here is captured by the callback,
            // so the preload after a close also skips the network check.
            if (domesticInterstitial.checkDomesticInterstitial(bean)) {
                pendingBean = bean;
                preloadInterstitial("1");
                break;
            }
        }
    }

}
