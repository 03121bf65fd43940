/*
 * Chooses a pre-roll video ad configuration, preloads it through its plugin, and hands out its
 * view when conditions allow. selectAndPreload sets the shared pendingBean. getVideoPatchView
 * checks the switch, network and paid-user state, then either returns a ready view or starts
 * another preload. Showing is throttled by the Once tag AD_VIDEO_PATCH_PRE, which records the time
 * of the last handed-out view. The callback reports load failure, show, click and ad-key events to
 * AiolosAnalytics and preloads again after a close.
 */
package com.jalnoren.plugin.admanager.config;

import android.view.View;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.admanager.util.AdSwitch;
import com.jalnoren.plugins.interfaces.IVideoPatchPre;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PluginUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

/**
 * 描述：片头广告
 */
public class VideoPatchHelper {

    /**
     * Event ids sent with the scene, except load failure, which sends scene_adSource.
     */
    private static String umAdKeyEventId = "16e64539-4589-465b-99cb-7ab4e31b90b7";
    /**
     * 广告展示
     */
    private static String showEventId = "90812c09-3a73-4f16-8623-e2378abc31d7";
    /**
     * 片头广告获取失败
     */
    private static String loadFailEventId = "54c1cc28-1bb0-48e1-be67-b527863f4278";

    /**
     * 点击统计
     */
    private static String clickEventId = "46708d1d-6732-455e-a70c-c274f8eeb424";


    /**
     * Written only by selectAndPreload and read by every other method here.
     */
    private static AdConfigItemBean pendingBean;

    /**
     * Picks the first non-null bean whose plugin exists and accepts it, then preloads it. Unlike
     * preloadIfAllowed, this path does not check the switch, network or paid-user state first.
     */
    public static void selectAndPreload(List<AdConfigItemBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        for (AdConfigItemBean bean : list) {
            if (bean == null) {
                continue;
            }

            String pluginName = AdTypeMapper.mapAdapterName(bean.getAdvertiserType());
            IVideoPatchPre plugin = null;
            try {
                plugin = (IVideoPatchPre) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (plugin == null || !plugin.checkVideoPatchPre(bean)) {
                continue;
            }

            pendingBean = bean;
            preloadVideoPatch();
            return;
        }
    }

    /**
     * Returns null when no bean is selected, any gate fails, the plugin is missing, the interval
     * has not elapsed, or the ad is not ready yet. In the last case a new preload is started.
     */
    public static View getVideoPatchView() {
        if (pendingBean == null) {
            return null;
        }

        // 开关
        if (!AdSwitch.isVideoPatchOpen()) {
            LogUtil.ad("VideoPatch: isVideoPatchOpen false", 1);
            return null;
        }

        if (!BusinessAdUtil.isRightNet4ThirdAd()) {
            LogUtil.ad("VideoPatch: isRightNet4ThirdAd false", 1);
            return null;
        }

        //付费用户
        if (AccountPao.isPaid()) {
            LogUtil.ad("VideoPatch: isPaid true", 1);
            return null;
        }

        String pluginName = AdTypeMapper.mapAdapterName(pendingBean.getAdvertiserType());
        IVideoPatchPre plugin = null;
        try {
            plugin = (IVideoPatchPre) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (plugin == null) {
            return null;
        }

        if (plugin.isVideoPatchPreRead()) {
            // 得先判断一个时间间隔
            if (pendingBean.getShowIntervalInt() >= 0) {
                // Once.beenDone is true if the tag was marked within the last N seconds. With an
                // interval of 60, a view returned at t blocks requests at t+30 and allows them
                // again at t+90. A negative interval skips throttling.
                if (Once.beenDone(TimeUnit.SECONDS, pendingBean.getShowIntervalInt(), "AD_VIDEO_PATCH_PRE")) {
                    return null;
                } else {
                    // Marking here, before the view is built, starts the next interval at the
                    // moment a view is handed out.
                    Once.markDone("AD_VIDEO_PATCH_PRE");
                }
            }
            return plugin.getVideoPatchPreAdView(pendingBean, createCallback());
        } else {
            // Not ready, so a new load starts when allowed. The caller gets null this time.
            preloadIfAllowed();
            return null;
        }
    }

    /**
     * Checks the same interval and plugin readiness as getVideoPatchView but does not mark the
     * Once tag, so asking does not use up the interval. The switch, network and paid checks are
     * not applied.
     */
    public static boolean isVideoPatchReady() {
        if (pendingBean == null) {
            return false;
        }

        if (pendingBean.getShowIntervalInt() >= 0) {
            if (Once.beenDone(TimeUnit.SECONDS, pendingBean.getShowIntervalInt(), "AD_VIDEO_PATCH_PRE")) {
                return false;
            }
        }
        String pluginName = AdTypeMapper.mapAdapterName(pendingBean.getAdvertiserType());
        IVideoPatchPre plugin = null;
        try {
            plugin = (IVideoPatchPre) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (plugin == null) {
            return false;
        }

        return plugin.isVideoPatchPreRead();
    }

    private static void preloadVideoPatch() {
        if (pendingBean == null) {
            return;
        }

        String pluginName = AdTypeMapper.mapAdapterName(pendingBean.getAdvertiserType());
        IVideoPatchPre plugin = null;
        try {
            plugin = (IVideoPatchPre) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (plugin == null) {
            return;
        }

        // Each preload gets a fresh callback from createCallback.
        plugin.preloadVideoPatchPre(pendingBean, createCallback());
    }

    /**
     * Same three gates as getVideoPatchView, used before reloading on a miss or after a close.
     */
    private static void preloadIfAllowed() {
        // 开关
        if (!AdSwitch.isVideoPatchOpen()) {
            LogUtil.ad("VideoPatch: isVideoPatchOpen false", 1);
            return;
        }

        if (!BusinessAdUtil.isRightNet4ThirdAd()) {
            LogUtil.ad("VideoPatch: isRightNet4ThirdAd false", 1);
            return;
        }

        if (AccountPao.isPaid()) {
            LogUtil.ad("VideoPatch: isPaid true", 1);
            return;
        }

        preloadVideoPatch();
    }

    private static IInterstitialCallback createCallback() {
        return new IInterstitialCallback() {
            @Override
            public void loadSuccess(String scene, String adSource) {
                LogUtil.e("VideoPatch", "loadSuccess:" + scene + "," + adSource);
            }

            @Override
            public void loadFailure(String scene, String adSource) {
                LogUtil.e("VideoPatch", "loadFailure:" + scene + "," + adSource);
                AiolosAnalytics.get().recordEvent(loadFailEventId, scene + "_" + adSource);
            }

            @Override
            public void sendShowCb(String scene, String adSource) {
                LogUtil.e("VideoPatch", "sendShowCb:" + scene + "," + adSource);
                AiolosAnalytics.get().recordEvent(showEventId, scene);
            }

            @Override
            public void sendCloseCb(String scene, String adSource) {
                LogUtil.e("VideoPatch", "sendCloseCb:" + scene + "," + adSource);
                // Starts the next preload once the current ad is closed, so a later request can
                // find it ready.
                preloadIfAllowed();
            }

            @Override
            public void sendClickCb(String scene, String adSource) {
                LogUtil.e("VideoPatch", "sendClickCb:" + scene + "," + adSource);
                AiolosAnalytics.get().recordEvent(clickEventId, scene);
            }

            @Override
            public void sendUmAdKey(String scene, String adSource) {
                LogUtil.e("VideoPatch", "sendUmAdKey:" + scene + "," + adSource);
                AiolosAnalytics.get().recordEvent(umAdKeyEventId, scene);
            }
        };
    }
}
