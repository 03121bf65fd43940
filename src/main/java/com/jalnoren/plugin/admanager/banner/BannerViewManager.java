/*
 * Shows a banner view supplied by BannerManagerPao inside a page and toggles it by visibility
 * instead of removing it. The first showBanner for a page inflates the container, adds the view,
 * attaches it to the activity and calls explore, and only then registers the holder. Later
 * showBanner and dismissBanner calls switch the container between VISIBLE and INVISIBLE and set
 * the banner's show flag, keeping the holder and view in place. cacheList is not used here.
 */
package com.jalnoren.plugin.admanager.banner;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseBaseBanner;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.util.BannerHelper;
import com.jalnoren.plugin.admanager.util.BannerLayouts;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.utils.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * @function: 用于展示Banner广告[内部]的View
 */
public class BannerViewManager extends BaseBannerManager {

    public BannerViewManager(Map<String, BannerHolder> banners) {
        super(banners);
    }

    @Override
    public void showBanner(List<AdConfigItemBean> cacheList, int adPos, String activityName) {
        BannerHolder holder = banners.get(activityName);
        if (holder == null) {
            //初次创建
            showBannerView(adPos, activityName);
        } else {
            // With no stored banner view the container is shown at once; a BaseBaseBanner is
            // flagged as wanted and shown now only if it has already loaded.
            if (holder.bannerView == null) {
                holder.container.setVisibility(View.VISIBLE);
            } else {
                if (holder.bannerView instanceof BaseBaseBanner) {
                    BaseBaseBanner baseBaseBanner = (BaseBaseBanner) holder.bannerView;
                    baseBaseBanner.setAdIsShow(true);
                    if (baseBaseBanner.getAdIsLoaded()) {
                        holder.container.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Logged on every repeat call, including calls that just made the container visible.
            LogUtil.ad("banner show error:added", 1);
        }
    }

    @Override
    public void dismissBanner(String activityName) {
        BannerHelper.hideBannerForActivity(banners, activityName);
        // INVISIBLE keeps the container attached with its views, so a later showBanner can reveal
        // it without rebuilding.
        hideBanner(banners.get(activityName));
    }

    private void hideBanner(BannerHolder holder) {
        if (holder != null && holder.container != null) {
            if (holder.bannerView != null && holder.bannerView instanceof BaseBaseBanner) {
                ((BaseBaseBanner) holder.bannerView).setAdIsShow(false);
            }
            holder.container.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike showBannerInternal, a missing activity or null view leaves no map entry, because the
     * holder is registered only at the end.
     */
    private void showBannerView(int adPos, String activityName) {
        Activity activity = App.get().getActivityByString(activityName);
        if (activity == null) {
            LogUtil.ad("banner show error:activity error", 1);
            return;
        }
        BannerHolder holder = new BannerHolder();

        View adView = createBannerView();
        if (adView == null) {
            LogUtil.ad("banner show error:adview is Empty", 1);
            return;
        }
        holder.container = (RelativeLayout) View.inflate(App.get(), R.layout.view_banner_int, null);
        RelativeLayout content = holder.container.findViewById(R.id.admanager_fl_content);

        if (adView instanceof BaseBaseBanner) {
            BaseBaseBanner baseAdView = (BaseBaseBanner) adView;
            baseAdView.setActivityName(activityName);
            // Visibility follows the loaded state at creation; the banner is asked to show, so one
            // that loads later is revealed then.
            if (baseAdView.getAdIsLoaded()) {
                holder.container.setVisibility(View.VISIBLE);
            } else {
                holder.container.setVisibility(View.INVISIBLE);
            }
            baseAdView.setAdIsShow(true);
            // Only a BaseBaseBanner is stored as bannerView; any other view is still added, but
            // bannerView stays null, so showBanner then just shows the container.
            holder.bannerView = baseAdView;
        }
        content.addView(adView);

        holder.container.bringToFront();

        int finalPosition = BannerHelper.resolvePosition(adPos);
        activity.addContentView(holder.container, BannerLayouts.createLayoutParams(finalPosition));
        // explore is called only after the container is attached to the activity.
        if (adView instanceof BaseBaseBanner) {
            ((BaseBaseBanner) adView).explore();
        }
        // Registered last, so a page whose creation failed early can try again through showBanner.
        banners.put(activityName, holder);
    }

    private View createBannerView() {
        return BannerManagerPao.INSTANCE.createBannerView();
    }
}
