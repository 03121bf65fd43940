/*
 * Chooses one shutdown-ad configuration, preloads it through its plugin, and decides whether it
 * may be shown. selectAndPreload stores the chosen bean in pendingBean, and every later method and
 * callback works on that shared bean. canShowShutdownAd requires four things: the plugin reports
 * the ad ready, the global switch, network and paid-user checks pass, the show interval has
 * elapsed, and the daily cap is not reached. The interval timestamp, daily count, date and
 * last-seen limit are kept in SpUtil under per-ad keys. sendShowCb updates them, and a close
 * starts the next preload.
 */
package com.jalnoren.plugin.admanager.config;

import android.text.TextUtils;
import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IShutdownAdCallback;
import com.jalnoren.plugin.admanager.util.AdSwitch;
import com.jalnoren.plugins.interfaces.IShutdownAd;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.statistics.Statistics;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;

import java.util.List;

/**
 * 描述：关闭广告
 */
public class ShutdownAdHelper {

    private static final String TAG = "ShutdownAdHelper";
    /**
     * Seconds, used when the configured interval is negative: 300 becomes 300000 ms.
     */
    private static final int DEFAULT_SHOW_INTERVAL = 300;
    /**
     * A showLimit equal to this disables the daily cap before any stored value is read.
     */
    private static final int NO_LIMIT = -1;

    /**
     * Set only by selectAndPreload and read by every other method and by callbacks when they fire,
     * so a later selection changes which keys a pending callback writes.
     */
    private static AdConfigItemBean pendingBean;

    /**
     * The event ids below are passed to Statistics.onEvent by the callback: show, click and ad-key
     * report the scene only, while load failure reports scene_adSource.
     */
    private static String showEventId = "0a3833fe-c135-4eb4-adff-8b12a7786161";
    /**
     * 关闭广告:获取失败
     */
    private static String loadFailEventId = "efbcf6d5-8f3a-4cdc-87e3-aed51726ec29";
    /**
     * 点击
     */
    private static String clickEventId = "7af155eb-9cd5-4d5c-9241-af2e55f5ba91";
    private static String umAdKeyEventId = "faa5461e-578d-4781-a19d-670f96e6b39c";
    /**
     * 显示次数
     */
    private static int showCount;

    /**
     * Walks the list in order and picks the first bean whose plugin exists, accepts it, and passes
     * isAdAllowed. That bean is preloaded and the walk stops. If nothing qualifies, pendingBean
     * keeps its earlier value.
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
            IShutdownAd plugin = null;
            // A lookup exception is printed and handled the same way as a missing plugin.
            try {
                plugin = (IShutdownAd) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (plugin == null || !plugin.checkShutdownAd(bean)) {
                continue;
            }

            if (!isAdAllowed(bean)) {
                continue;
            }

            pendingBean = bean;
            preloadAd();
            return;
        }
    }

    /**
     * Dereferences pendingBean without a check, so it needs a prior successful selectAndPreload.
     * canShowShutdownAd returns false in that case.
     */
    public static View getView() {
        String pluginName = AdTypeMapper.mapAdapterName(pendingBean.getAdvertiserType());
        IShutdownAd plugin = null;
        try {
            plugin = (IShutdownAd) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (plugin == null) {
            return null;
        }

        return plugin.getShutdownAdView(pendingBean, createCallback());
    }

    public static boolean canShowShutdownAd() {
        if (pendingBean == null) {
            return false;
        }

        String pluginName = AdTypeMapper.mapAdapterName(pendingBean.getAdvertiserType());
        IShutdownAd plugin = null;
        try {
            plugin = (IShutdownAd) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (plugin == null) {
            return false;
        }

        // All four conditions are evaluated before combining rather than short-circuited. This
        // logs each one and always runs the side effects of isWithinShowInterval and
        // isOverShowLimit, which stamp the first time, reset counts and load showCount.
        boolean ready = plugin.isShutdownAdReady();
        LogUtil.e("ShutdownAdHelper" + "a = " + ready);
        boolean allowed = isAdAllowed(pendingBean);
        LogUtil.e("ShutdownAdHelper" + "b = " + allowed);
        boolean intervalPassed = !isWithinShowInterval(pendingBean);
        LogUtil.e("ShutdownAdHelper" + "c = " + intervalPassed);
        boolean underLimit = !isOverShowLimit(pendingBean);
        LogUtil.e("ShutdownAdHelper" + "d = " + underLimit);
        return ready && allowed && intervalPassed && underLimit;

    }

    /**
     * 发起预加载
     */
    private static void preloadAd() {
        if (pendingBean == null) {
            return;
        }

        String pluginName = AdTypeMapper.mapAdapterName(pendingBean.getAdvertiserType());
        IShutdownAd plugin = null;
        try {
            plugin = (IShutdownAd) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (plugin == null) {
            return;
        }

        LogUtil.e(TAG, "preload");
        plugin.preloadShutdownAd(pendingBean, createCallback());
    }

    /**
     * 生成广告回调
     */
    private static IShutdownAdCallback createCallback() {

        // A new callback is created per call. Its methods read pendingBean when invoked, not when
        // created.
        return new IShutdownAdCallback() {
            @Override
            public void loadSuccess(String scene, String adSource) {
                LogUtil.e("ShutdownAd", "loadSuccess:" + scene + "," + adSource);
            }

            @Override
            public void loadFailure(String scene, String adSource) {
                LogUtil.e(TAG, "loadFailure:" + scene + "," + adSource);
                Statistics.getInstance().onEvent(loadFailEventId, scene + "_" + adSource);
            }

            @Override
            public void sendShowCb(String scene, String adSource) {
                LogUtil.e(TAG, "sendShowCb:" + scene + "," + adSource);
                Statistics.getInstance().onEvent(showEventId, scene);

                long now = System.currentTimeMillis();
                SpUtil.putLong(showIntervalKey(pendingBean), now);
                // Stores showCount + 1, where showCount is the value last loaded by
                // isOverShowLimit, so the count advances from the stored value only when
                // canShowShutdownAd ran before this show.
                SpUtil.putInt(showTimeKey(pendingBean), showCount + 1);
                SpUtil.putString(showDateKey(pendingBean), DateUtil.getCurDate());

            }

            @Override
            public void sendCloseCb(String scene, String adSource) {
                LogUtil.e(TAG, "sendCloseCb:" + scene + "," + adSource);
                // Preloads the next ad after a close, but only if isAdAllowed still passes.
                reloadAfterClose();
            }

            @Override
            public void sendClickCb(String scene, String adSource) {
                LogUtil.e(TAG, "sendClickCb:" + scene + "," + adSource);
                Statistics.getInstance().onEvent(clickEventId, scene);
            }

            @Override
            public void sendUmAdKey(String scene, String adSource) {
                LogUtil.e(TAG, "sendUmAdKey:" + scene + "," + adSource);
                Statistics.getInstance().onEvent(umAdKeyEventId, scene);
            }
        };
    }

    private static void reloadAfterClose() {
        if (!isAdAllowed(pendingBean)) {
            return;
        }

        preloadAd();
    }

    /**
     * Returns false if the global switch is off, the network check fails, or the user has paid. A
     * null bean is rejected only after those checks.
     */
    private static boolean isAdAllowed(AdConfigItemBean bean) {
        if (!AdSwitch.isShutdownAdOpen()) {
            LogUtil.ad("ShutdownAdHelper: isVideoPatchOpen false", 1);
            return false;
        }

        if (!BusinessAdUtil.isRightNet4ThirdAd()) {
            LogUtil.ad("ShutdownAdHelper:  isRightNet4ThirdAd false", 1);
            return false;
        }

        if (AccountPao.isPaid()) {
            LogUtil.ad("ShutdownAdHelper: isPaid true", 1);
            return false;
        }

        return bean != null;
    }


    private static boolean isWithinShowInterval(AdConfigItemBean bean) {
        if (bean == null) {
            return true;
        }

        // Config seconds become milliseconds: 30 gives 30000 ms.
        long intervalMs = bean.getShowIntervalInt() * 1000;
        if (intervalMs < 0) {
            intervalMs = DEFAULT_SHOW_INTERVAL * 1000;
        }

        String key = showIntervalKey(bean);
        long lastShow = SpUtil.getLong(key, 0L);
        long now = System.currentTimeMillis();
        // When no time is stored yet, the current time is recorded and the check passes. This
        // starts the interval clock from the first check.
        if (lastShow == 0L) {
            SpUtil.putLong(key, now);
            return false;
        }
        LogUtil.e(TAG, "curTime  = " + now);
        LogUtil.e(TAG, "lastShowTime  = " + lastShow);
        // Uses the absolute distance, so a clock moved backwards still has to be a full interval
        // away. Example: interval 30000, last 1000, now 20000 gives 19000 < 30000, which means
        // still waiting.
        return Math.abs(now - lastShow) < intervalMs;
    }

    /**
     * True when today's shows have reached the configured cap. Every path sets the static
     * showCount that sendShowCb later uses.
     */
    private static boolean isOverShowLimit(AdConfigItemBean bean) {
        if (bean == null) {
            return true;
        }

        if (bean.getShowLimit() == NO_LIMIT) {
            return false;
        }

        String limitKey = limitKey(bean);

        String showTimeKey = showTimeKey(bean);
        String showDateKey = showDateKey(bean);
        String today = DateUtil.getCurDate();
        // Defaults to -1 when nothing is stored. Since -1 limits return earlier, the first real
        // limit always takes the reset branch below.
        int localLimit = SpUtil.getInt(limitKey, -1);
        // 发现后台配置有变更
        if (bean.getShowLimit() != localLimit) {
            // The configured limit differs from the stored one, so the count and date restart and
            // the new limit is saved. The ad is allowed this time.
            showCount = 0;
            SpUtil.remove(showTimeKey);
            SpUtil.putString(showDateKey, today);
            SpUtil.putInt(limitKey, bean.getShowLimit());
            return false;
        }
        // 跨天啦
        if (!TextUtils.equals(today, SpUtil.getString(showDateKey, ""))) {
            // The stored date is not today, so the count restarts without saving a new date.
            // sendShowCb writes the date on the next show.
            showCount = 0;
            SpUtil.remove(showTimeKey);
            return false;
        }
        showCount = SpUtil.getInt(showTimeKey, 0);
        LogUtil.e(TAG, "curShowTime  = " + showCount);
        LogUtil.e(TAG, "localShowLimit  = " + localLimit);
        // Example: limit 3 with 3 stored shows returns true and blocks the ad, while 2 shows still
        // allows it.
        return showCount >= localLimit;
    }

    /**
     * The four keys share the appId_unitId prefix. For appId a1 and unit u9 this gives
     * a1_u9_show_interval, a1_u9_limit, a1_u9_show_time and a1_u9_show_date.
     */
    private static String showIntervalKey(AdConfigItemBean bean) {
        return bean.getAdAppId() + "_" + bean.getAdUnitId() + "_show_interval";
    }

    private static String limitKey(AdConfigItemBean bean) {
        return bean.getAdAppId() + "_" + bean.getAdUnitId() + "_limit";
    }

    private static String showTimeKey(AdConfigItemBean bean) {
        return bean.getAdAppId() + "_" + bean.getAdUnitId() + "_show_time";
    }

    private static String showDateKey(AdConfigItemBean bean) {
        return bean.getAdAppId() + "_" + bean.getAdUnitId() + "_show_date";
    }
}
