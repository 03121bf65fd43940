/*
 * Holds the page-to-BannerHolder map shared by the banner managers. It has empty showBanner and
 * dismissBanner for subclasses to override. Its removeBanner hides a page's banner and removes its
 * container but keeps its map entry and countdown.
 */
package com.jalnoren.plugin.admanager.banner;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.util.BannerHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @function: Banner业务实现基类
 */
public class BaseBannerManager {

    protected Map<String, BannerHolder> banners;

    public BaseBannerManager(Map<String, BannerHolder> banners) {
        // A null map is replaced with a new HashMap, so banners is never null afterwards.
        if (banners == null) {
            this.banners = new HashMap<>();
        } else {
            this.banners = banners;
        }
    }

    public void showBanner(List<AdConfigItemBean> cacheList, int adPos, String activityName) {

    }

    public void dismissBanner(String activityName) {

    }

    public void removeBanner(String activityName) {
        BannerHolder holder = BannerHelper.findHolderForActivity(banners, activityName);
        if (holder == null) {
            return;
        }
        BannerHelper.hideBannerForActivity(banners, activityName);
        holder.removeContainer();
    }
}
