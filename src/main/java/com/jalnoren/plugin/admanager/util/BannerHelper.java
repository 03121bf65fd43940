/*
 * Helper code for banner ads, keyed per activity in a caller-owned map from Activity.toString() to
 * BannerHolder. showNextBanner walks a holder's adConfigList from its saved showIndex and calls
 * createBannerView on each non-null config until a view is produced. createBannerView builds the
 * view either through BannerManagerPao or through a plugin found by adapter name, and passes it a
 * callback chosen by createBannerRequest. Failures are reported through AdAnalytics. The show and
 * hide methods toggle a holder's close views, and resolvePosition picks a BannerLayouts code from
 * a position type, the screen orientation and whether the device is a tablet.
 */
package com.jalnoren.plugin.admanager.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.banner.BannerCallback;
import com.jalnoren.plugin.admanager.banner.BannerHolder;
import com.jalnoren.plugin.admanager.banner.RetryBannerCallback;
import com.jalnoren.plugin.admanager.config.AdTypeMapper;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;

import java.util.Map;

/**
 * Banner工具类，处理横幅广告相关的辅助逻辑
 * 包括视图管理、位置计算、Holder查找等
 */
public class BannerHelper {

    /**
     * 显示横幅广告的视图元素（关闭按钮和vip关闭按钮）
     */
    public static void showBannerViews(BannerHolder holder) {
        // A null holder is a no-op, so the possibly-null result of findHolderForActivity can be
        // passed straight in.
        if (holder == null) {
            return;
        }

        if (holder.closeView != null) {
            // The exposure event fires on every call that finds a close view, even when that view
            // is already visible.
            UmengAnalytics.get().sendEvent(AdConstants.ShowEvents.showEventId, "show");
            AiolosAnalytics.get().recordEvent(AdConstants.ShowEvents.showEventId, "show");
            holder.closeView.setVisibility(View.VISIBLE);
        }

        if (holder.vipCloseView != null) {
            // The vip close view reports under its own literal id, separate from the close view's
            // event.
            UmengAnalytics.get().sendEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮曝光");
            AiolosAnalytics.get().recordEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮曝光");
            holder.vipCloseView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏横幅广告的视图元素（关闭按钮和vip关闭按钮）
     */
    public static void hideBannerViews(BannerHolder holder) {
        if (holder == null) {
            return;
        }

        if (holder.closeView != null) {
            holder.closeView.setVisibility(View.GONE);
        }

        if (holder.vipCloseView != null) {
            holder.vipCloseView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据给定的位置类型解析具体的广告位置
     *
     * @param positionType 位置类型
     * @return 解析后的位置编号
     */
    public static int resolvePosition(int positionType) {
        // Type 2 always gives top-center. Type 1 gives the default position: top-left on phones,
        // top-center on tablets. Any other value, for example 0, depends on orientation.
        if (positionType == 2) {
            return getCenterTopPosition();
        } else if (positionType == 1) {
            return getDefaultPosition();
        } else {
            return resolvePositionForOrientation();
        }
    }

    /**
     * 根据屏幕方向解析广告位置
     *
     * @return 解析后的位置编号
     */
    private static int resolvePositionForOrientation() {
        // A vertical screen uses the default position, and a landscape screen always gets
        // top-center.
        if (App.get().isScreenVertical) {
            return getDefaultPosition();
        }
        return getCenterTopPosition();
    }

    /**
     * 获取默认的广告位置
     *
     * @return 默认位置编号
     */
    private static int getDefaultPosition() {
        // The result is a BannerLayouts code that createLayoutParams can turn into layout
        // parameters.
        return !UIUtil.isTablet() ? BannerLayouts.positionTopLeft : BannerLayouts.positionTopCenter;
    }

    /**
     * 获取居中顶部的广告位置
     *
     * @return 居中顶部位置编号
     */
    private static int getCenterTopPosition() {
        return BannerLayouts.positionTopCenter;
    }

    /**
     * 根据活动名称查找对应的横幅广告Holder
     *
     * @param bannerHolders Holder映射表
     * @param activityName  目标Activity名称
     * @return 找到的BannerHolder，找不到Activity时返回null
     */
    public static BannerHolder findHolderForActivity(Map<String, BannerHolder> bannerHolders, String activityName) {
        // Also returns null when the activity exists but has no holder under its toString() key.
        Activity targetActivity = App.get().getActivityByString(activityName);
        if (targetActivity == null) {
            return null;
        }

        return bannerHolders.get(targetActivity.toString());
    }

    /**
     * 显示指定Activity的横幅广告视图元素
     *
     * @param bannerHolders 横幅广告Holder映射表
     * @param activityName  目标Activity名称
     */
    public static void showBannerForActivity(Map<String, BannerHolder> bannerHolders, String activityName) {
        BannerHolder holder = findHolderForActivity(bannerHolders, activityName);
        showBannerViews(holder);
    }

    /**
     * 隐藏指定Activity的横幅广告视图元素
     *
     * @param bannerHolders 横幅广告Holder映射表
     * @param activityName  目标Activity名称
     */
    public static void hideBannerForActivity(Map<String, BannerHolder> bannerHolders, String activityName) {
        BannerHolder holder = findHolderForActivity(bannerHolders, activityName);
        hideBannerViews(holder);
    }

    /**
     * 创建横幅广告请求回调
     *
     * @param config        广告配置
     * @param bannerHolders Holder映射表
     * @param activityName  Activity名称
     * @return BannerCallback实例
     */
    public static BannerCallback createBannerRequest(AdConfigItemBean config, Map<String, BannerHolder> bannerHolders, String activityName) {
        // A null config and advertiser type "99" both get a plain BannerCallback. Every other
        // type, including a null type, gets a RetryBannerCallback.
        if (config == null) {
            return new BannerCallback(bannerHolders, activityName);
        }
        if (TextUtils.equals(config.getAdvertiserType(), AdConstants.AdvertiserTypes.advertiserType99)) {
            return new BannerCallback(bannerHolders, activityName);
        } else {
            return new RetryBannerCallback(bannerHolders, activityName);
        }
    }

    /**
     * 创建横幅广告视图
     * 裂变广告交由 BannerManager 创建，其余通过对应的广告插件创建
     *
     * @param config        广告配置
     * @param bannerHolders Holder映射表
     * @param activityName  Activity名称
     * @return 创建的广告视图
     */
    public static View createBannerView(AdConfigItemBean config, Map<String, BannerHolder> bannerHolders, String activityName) {
        View view;
        // 根据广告商类型映射适配器名称
        String adapterName = AdTypeMapper.mapAdapterName(config.getAdvertiserType());
        if (config.getBannerType() == 1) {
            // 裂变广告处理
            config.setActivityName(activityName);
            // This path writes activityName into the config before delegating, so the caller's
            // config object is changed.
            view = BannerManagerPao.INSTANCE.createBannerView(config, createBannerRequest(config, bannerHolders, activityName));
        } else {
            // 通过广告插件创建
            IBanner iBanner;
            try {
                // Any exception from the lookup counts as a missing plugin. It is logged here and
                // then handled by the null check below.
                iBanner = (IBanner) PluginUtil.INSTANCE.getPluginWithoutCheck(adapterName);
            } catch (Exception e) {
                iBanner = null;
                LogUtil.ad("banner show error: plugin error(" + adapterName + ")", 1);
            }
            // A missing plugin returns early, so for this path only the display error is reported,
            // never the creation error.
            if (iBanner == null) {
                LogUtil.ad("banner show error:" + adapterName + "=" + config.getAdvertiserType(), 1);
                AdAnalytics.reportBannerError("展示异常(" + adapterName + "=" + config.getAdvertiserType() + ")");
                return null;
            }
            view = iBanner.createBannerView(config, createBannerRequest(config, bannerHolders, activityName));
        }
        // Reached by both paths when the builder returned null.
        if (view == null) {
            LogUtil.ad("banner can't create:" + adapterName, 1);
            AdAnalytics.reportBannerError("创建失败(" + adapterName + "=" + config.getAdvertiserType() + ")");
            return null;
        }
        return view;
    }

    /**
     * 查找下一个可用的横幅广告
     * 从当前显示索引的下一位开始，查找列表中的下一个有效广告
     * 未超时且到达列表末尾时，从列表开始重新查找
     *
     * @param holder        当前Holder
     * @param bannerHolders Holder映射表
     * @param activityName  Activity名称
     * @return 找到的下一个可用广告视图
     */
    public static View showNextBanner(BannerHolder holder, Map<String, BannerHolder> bannerHolders, String activityName) {
        // holder and its adConfigList must be non-null. The index wraps to 0 only when not timed
        // out. For example, with size 3 and showIndex 2, it becomes 3: without a timeout it wraps
        // to 0 and all entries are tried; with a timeout the loop never runs and null is returned.
        holder.showIndex++;
        if (!holder.timeout && holder.showIndex == holder.adConfigList.size()) {
            holder.showIndex = 0;
        }
        LogUtil.ad("findNextBanner：currentShowIndex：" + holder.showIndex + "   list size：" + holder.adConfigList.size());
        View bannerResult = null;
        // size is read once. When a timeout leaves showIndex at or beyond size, the loop does not
        // run and null is returned.
        int size = holder.adConfigList.size();
        // 从当前显示索引开始遍历广告列表
        for (int index = holder.showIndex; index < size; index++) {
            // 获取当前配置项
            AdConfigItemBean config = holder.adConfigList.get(index);
            // Null entries are skipped without moving showIndex.
            if (config != null) {
                if (TextUtils.equals(config.getAdvertiserType(), "24")) {
                    // 保存 TopOn 的应用ID
                    SpUtil.putString("topon_app_id", config.getAdAppId());
                }
                // 创建广告视图
                bannerResult = createBannerView(config, bannerHolders, activityName);
                // showIndex follows every attempted entry, successful or not. If every entry
                // fails, it ends on the last non-null entry tried.
                holder.showIndex = index;
                if (bannerResult != null) {
                    // 成功创建广告后，更新Holder信息并退出循环
                    holder.adType = config.getAdvertiserType();
                    String adType = AdTypeMapper.mapAdTypeLabel(config.getAdFormat());
                    String breakType;
                    // bannerType 1 adds "&裂变" to the format label. For example, a label L becomes
                    // "L&裂变". The result is used only for the log line.
                    if (config.getBannerType() == 1) {
                        breakType = adType + "&裂变";
                    } else {
                        breakType = adType;
                    }
                    LogUtil.ad("当前请求广告：广告商：" +
                            AdTypeMapper.mapAdapterName(config.getAdvertiserType()) +
                            "   广告类型：" + breakType);
                    break;
                }
            }
        }
        // Returns null when no entry from showIndex to the end of the list produced a view.
        return bannerResult;
    }
}
