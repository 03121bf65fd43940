/*
 * Keeps the app's banner ads. It filters configured banners down to those an ad plugin can serve,
 * picks a B banner and attaches a usable A banner to it as JSON, and shows, hides, removes, pauses
 * and resumes banners by name. Loaded banners live in bannerMap, which is passed to the presenter
 * that each showBanner call creates: a BannerViewManager for the international app, otherwise a
 * BannerShowManager. The hide and remove methods post their work through UIUtil and use whichever
 * presenter was set last. Public fields hold the show count and display timing, and the display
 * time is reported when a banner is resumed.
 */
package com.jalnoren.plugin.admanager.config;

import android.text.TextUtils;
import android.view.View;

import com.jalnoren.base.BaseBaseBanner;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.interfaces.IBannerV2;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.AnalysisStrUitl;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.jalnoren.plugin.admanager.banner.BannerHolder;
import com.jalnoren.plugin.admanager.banner.BannerShowManager;
import com.jalnoren.plugin.admanager.banner.BannerViewManager;
import com.jalnoren.plugin.admanager.banner.BaseBannerManager;
import com.jalnoren.plugin.admanager.util.AdAnalytics;

/**
 * Description：
 */
public class BannerManager {

    /** 保存所有已加载的baner */
    private Map<String, BannerHolder> bannerMap = new HashMap<>();
    /** 负责banner展示的管理器 */
    private BaseBannerManager presenter;

    /**
     * Holder idiom: the single instance is created on the first getInstance call, with thread-safe
     * class initialization.
     */
    private static final class SingletonHolder {

        private static final BannerManager instance = new BannerManager();
    }

    private BannerManager() {

    }

    public static BannerManager getInstance() {

        return SingletonHolder.instance;
    }

    // ========== banner展示时长统计 ==========
    public long showStartTime = -1;
    /**
     * This class only resets these two fields. showStartTime is in seconds, because
     * reportBannerDuration subtracts it from the current time in seconds, and -1 means no timing
     * is in progress.
     */
    public String showBannerName = null;

    /**
     * 过滤banner列表，去除无对应广告的bannner
     */
    public List<AdConfigItemBean> filterBannerList(
            List<AdConfigItemBean> list) {

        LogUtil.ad("检查banner列表开始", 1);
        // A null list returns null rather than an empty list; a non-null input always gives a
        // non-null result, possibly empty.
        if (list == null) {
            LogUtil.ad("banner列表为空", 1);
            return null;
        }
        LogUtil.ad("banner列表共" + list.size() + "个", 1);
        List<AdConfigItemBean> resultList = new ArrayList<>();
        for (AdConfigItemBean bean : list) {
            if (null == bean) {
                continue;
            }
            // Each bean's advertiser type maps to a plugin name. A lookup exception or a failed
            // cast to IBanner counts as having no matching ad.
            String adapterName = AdTypeMapper.mapAdapterName(bean.getAdvertiserType());
            IBanner bannerPlugin;
            try {
                bannerPlugin = (IBanner) PluginUtil.INSTANCE.getPluginWithoutCheck(adapterName);
            } catch (Exception e) {
                bannerPlugin = null;
            }
            // A bean is kept only if its plugin exists and checkBanner accepts it; null beans are
            // skipped, and the input order is kept.
            if (null == bannerPlugin || !bannerPlugin.checkBanner(bean)) {
                LogUtil.ad("有个banner无对应广告：广告商：" + AdTypeMapper.mapAdapterName(bean.getAdvertiserType()) + "   广告类型：" + AdTypeMapper.mapAdTypeLabel(bean.getAdFormat()));
            } else {
                resultList.add(bean);
            }
        }
        LogUtil.ad("检查banner列表结束，可用banner有" + resultList.size() + "个", 1);

        return resultList;
    }

    /**
     * 确认绑定B的banner
     */
    public AdConfigItemBean chooseBannerB(List<AdConfigItemBean> bannerListA, List<AdConfigItemBean> bannerListB) {

        // Returns the first B banner that its IBannerV2 plugin accepts, or null when list B is
        // null, empty or has no such entry. List A only adds data and never decides the result.
        if (null != bannerListB && !bannerListB.isEmpty()) {
            // 确认B的banner有效性，有效则绑定一个A的
            AdConfigItemBean actionBannerB = findAvailableBanner(bannerListB);
            if (null != actionBannerB) {
                if (null != bannerListA && !bannerListA.isEmpty()) {
                    // The first usable A banner is serialized with Gson into B's extra info. If A
                    // is missing or unusable, B is returned without it and keeps any extra info it
                    // already had.
                    AdConfigItemBean actionBannerA = findAvailableBanner(bannerListA);
                    if (null != actionBannerA) {
                        // A可用，绑定A

                        actionBannerB.setExtraInfo(new Gson().toJson(actionBannerA));
                    }
                }
                return actionBannerB;
            }
        } else {
            LogUtil.ad("bannerB2 list is null", 1);
        }
        return null;
    }

    /**
     * 查找banner是否可用
     */
    private AdConfigItemBean findAvailableBanner(List<AdConfigItemBean> bannerList) {

        // Scans in list order and returns the first match; a lookup failure is printed and that
        // item is skipped.
        for (AdConfigItemBean item : bannerList) {
            if (null == item) {
                continue;
            }
            String adapterName = AdTypeMapper.mapAdapterName(item.getAdvertiserType());
            IBannerV2 bannerPlugin = null;
            try {
                bannerPlugin = (IBannerV2) PluginUtil.INSTANCE.getPluginWithoutCheck(adapterName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != bannerPlugin && bannerPlugin.checkBannerB(item)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 展示banner
     */
    public void showBanner(List<AdConfigItemBean> configBeanList, final int position, String from) {

        // Null or empty data is reported to analytics and nothing is shown.
        if (null == configBeanList || configBeanList.isEmpty()) {
            LogUtil.ad("banner show error:data error", 1);
            AdAnalytics.reportBannerError("展示异常(数据异常)");
            return;
        }

        // A new presenter is built on every call over the same bannerMap, so loaded banners
        // outlive any one presenter, while later hide and remove calls go to this newest one.
        if (ApkUtil.isInternationalApp()) {
            presenter = new BannerViewManager(bannerMap);
        } else {
            presenter = new BannerShowManager(bannerMap);
        }
        presenter.showBanner(configBeanList, position, from);
    }

    /**
     * 已展示banner的次数
     */
    public int showCount = 0;

    /**
     * 记录展示的banner
     */
    public void recordBannerShow(String name) {

        // The count starts at zero for this instance and is stored as a string along with the
        // latest name. For example, the third call stores "3".
        showCount++;
        SpUtil.putString("SDK_BANNER_SHOW_TIME", showCount + "");
        SpUtil.putString("SDK_BANNER_SHOW_NAME", name);
    }

    /**
     * 隐藏banner
     */
    public void hideBanner(final String name) {

        // The presenter is read when the posted task runs, not when hideBanner is called; before
        // any showBanner call the task does nothing.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {

                if (presenter != null) {
                    presenter.dismissBanner(name);
                }
            }
        });
    }

    /**
     * 隐藏所有banner
     */
    public void hideAllBanners() {

        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {

                // Every key is dismissed first, and clearing waits until after the loop, since
                // removing entries while iterating keySet would throw
                // ConcurrentModificationException.
                for (String key : bannerMap.keySet()) {
                    if (presenter != null) {
                        presenter.dismissBanner(key);
                    }
                }
                // 国际版保留已加载的banner
                if (!ApkUtil.isInternationalApp()) {
                    bannerMap.clear();
                }
            }
        });
    }

    /**
     * 清除指定banner
     */
    public void removeBanner(final String name) {

        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {

                // The entry is dropped from bannerMap even when no presenter exists yet.
                if (presenter != null) {
                    presenter.removeBanner(name);
                }
                bannerMap.remove(name);
            }
        });
    }

    /**
     * 恢复指定banner
     */
    public void resumeBanner(String name) {

        // Only a holder whose view is a BaseBaseBanner is resumed; other view types are left
        // alone.
        if (bannerMap != null && bannerMap.size() > 0) {
            BannerHolder holder = bannerMap.get(name);
            if (holder != null && holder.bannerView != null && holder.bannerView instanceof BaseBaseBanner) {
                ((BaseBaseBanner) holder.bannerView).onResume();
            }
        }

        // Runs on every resume, whether or not the named banner was found; it reports only if a
        // start time was recorded.
        reportBannerDuration();

    }

    /**
     * 停止指定banner
     */
    public void pauseBanner(String name) {

        // Same lookup as resumeBanner, but it pauses and reports no duration.
        if (bannerMap != null && bannerMap.size() > 0) {
            BannerHolder holder = bannerMap.get(name);
            if (holder != null && holder.bannerView != null && holder.bannerView instanceof BaseBaseBanner) {
                ((BaseBaseBanner) holder.bannerView).onPause();
            }
        }
    }

    /**
     * 上报banner展示时长
     */
    private void reportBannerDuration() {

        long duration;
        // A start time of 0 or below means no timing, so the method returns without reporting and
        // without resetting the fields.
        if (showStartTime > 0) {
            // Seconds elapsed: with showStartTime 1000 and a current time of 1060 seconds,
            // duration is 60.
            duration = (System.currentTimeMillis() / 1000) - showStartTime;
        } else {
            return;
        }

        // A zero or negative duration, or an empty label or name, skips the event, but the timing
        // is still reset below.
        if (duration > 0) {
            String durationLabel = AnalysisStrUitl.getDuration4Analytics(duration);
            if (!TextUtils.isEmpty(durationLabel) && !TextUtils.isEmpty(showBannerName)) {
                UmengAnalytics.get().sendEventWithMap("F322432A3C275B6CAC776F1409947B36", showBannerName, durationLabel, true);
            }
        }

        // Clearing both fields keeps the same display from being reported twice.
        showStartTime = -1;
        showBannerName = null;
    }
}
