/*
 * Builds the first banner for a page from a list of ad configs, attaches it to the page's activity
 * and tears it down on dismissal. showBanner acts only when the page has no holder yet.
 * showBannerInternal then registers a new BannerHolder and asks BannerHelper.showNextBanner for a
 * view. It inflates the container, queues the view as pending, wires the close and VIP buttons and
 * adds the container to the activity's content at the resolved position. dismissBanner reverses
 * this: it hides the views, removes the container, stops the countdown and drops the map entry.
 */
package com.jalnoren.plugin.admanager.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.util.AdAnalytics;
import com.jalnoren.plugin.admanager.util.AdSwitch;
import com.jalnoren.plugin.admanager.util.BannerHelper;
import com.jalnoren.plugin.admanager.util.BannerLayouts;
import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PayUtil;
import com.jalnoren.utils.UIUtil;

import java.util.List;
import java.util.Map;

/**
 * @function: Banner展示相关类
 */
public class BannerShowManager extends BaseBannerManager {

    public BannerShowManager(Map<String, BannerHolder> banners) {
        super(banners);
    }

    @Override
    public void showBanner(List<AdConfigItemBean> cacheList, int adPos, String activityName) {
        // A page already in the map is logged and left alone; calling again does not refresh its
        // ads.
        BannerHolder holder = banners.get(activityName);
        if (holder == null) {
            //初次创建
            showBannerInternal(cacheList, adPos, activityName);
        } else {
            LogUtil.ad("banner show error:added", 1);
        }
    }

    @Override
    public void dismissBanner(final String activityName) {
        BannerHolder holder = BannerHelper.findHolderForActivity(banners, activityName);
        if (holder == null) {
            return;
        }
        BannerHelper.hideBannerForActivity(banners, activityName);
        holder.removeContainer();
        holder.stopCountDown();
        // The entry is removed last, so a later showBanner for this page builds a fresh holder.
        banners.remove(activityName);
    }

    private View createCloseButton(ViewGroup container, final String activityName) {
        // When the switch is off this returns null and the layout's close view gets no listener.
        if (AdSwitch.isBannerCloseButtonOpen()) {
            View view = container.findViewById(R.id.admanager_iv_close);
            LogUtil.ad("banner关闭按钮:开启", 1);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengAnalytics.get().sendEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "click");
                    AiolosAnalytics.get().recordEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "click");
                    // Removes the banner fully rather than hiding it, so the page has none until
                    // showBanner is called again.
                    dismissBanner(activityName);
                }
            });
            return view;
        } else {
            LogUtil.ad("banner关闭按钮:关闭", 1);
            return null;
        }
    }

    private TextView createVipButton(ViewGroup container, int adPos, Activity activity) {
        TextView vipCloseView = null;
        FrameLayout view = container.findViewById(R.id.admanager_fl_vip_close);
        // The VIP view is built only when a pay plugin exists, the pay switch is open and
        // isTalk2kiki is false; in every other case null is returned and the frame is left empty.
        if (!PayPao.hasPayPlugin()) {
            LogUtil.ad("no show vip button:no pay plugin", 1);
        } else {
            if (!PayUtil.INSTANCE.isPayOpen()) {
                LogUtil.ad("no show vip button: switch off", 1);
            } else {
                if (!ApkUtil.isTalk2kiki()) {
                    vipCloseView = createCloseView(adPos, activity);
                } else {
                    LogUtil.ad("isTalk2kiki true", 1);
                }
            }
        }
        if (vipCloseView != null) {
            view.addView(vipCloseView);
        }
        return vipCloseView;
    }

    private TextView createCloseView(final int adPos, Activity activity) {
        TextView vipCloseView = new TextView(activity);
        // Created GONE; nothing in this class makes it visible.
        vipCloseView.setVisibility(View.GONE);
        int height = UIUtil.dip2Px(50);
        // Default size is 59x50 dp with a 4 dp left margin; on a vertical screen that is not a
        // tablet it becomes 43x50 dp with no margin and the vertical icon.
        int width = UIUtil.dip2Px(59);
        UIUtil.drawBackgroundWithId(vipCloseView, R.mipmap.ic_close_ad);
        int marginLeft = UIUtil.dip2Px(4);
        boolean isVertical = isVerticalScreen(adPos);
        if (isVertical && !UIUtil.isTablet()) {
            //竖屏并且不是平板
            width = UIUtil.dip2Px(43);
            UIUtil.drawBackgroundWithId(vipCloseView, R.mipmap.ic_close_ad_v);
            marginLeft = 0;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.setMargins(marginLeft, 0, 0, 0);
        vipCloseView.setLayoutParams(lp);
        vipCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.get().sendEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55",
                        "关闭广告按钮点击");
                AiolosAnalytics.get().recordEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55",
                        "关闭广告按钮点击");
                // Tapping opens the verification flow with this banner's adPos instead of closing
                // the ad.
                VerifyPao.showVerify(7, 8410, "付费去广告", adPos);
            }
        });
        return vipCloseView;
    }

    private boolean isVerticalScreen(int adPos) {
        boolean isVertical;
        // adPos 0 follows the app's current orientation; otherwise only 1 counts as vertical, e.g.
        // 2 is horizontal.
        if (adPos == 0) {
            isVertical = App.get().isScreenVertical;
        } else {
            isVertical = adPos == 1;
        }
        return isVertical;
    }

    /**
     * 从一个空开始初始化
     *
     */
    private void showBannerInternal(List<AdConfigItemBean> cacheList, final int adPos, final String activityName) {
        // If no activity matches the name, an error is reported and no holder is registered.
        final Activity activity = App.get().getActivityByString(activityName);
        if (activity == null) {
            LogUtil.ad("banner show error:activity error", 1);
            AdAnalytics.reportBannerError("展示异常(activity error)");
            return;
        }

        final BannerHolder holder = new BannerHolder();
        // The holder is registered before showNextBanner runs. If that returns null, the entry is
        // dropped, so a later showBanner call can build a fresh one.
        banners.put(activityName, holder);
        holder.adConfigList = cacheList;
        View adView = BannerHelper.showNextBanner(holder, banners, activityName);
        if (adView == null) {
            LogUtil.ad("banner show error:adview is Empty", 1);
            banners.remove(activityName);
            return;
        }
        // The layout differs only by app; both are cast to RelativeLayout, so each must have one
        // at its root.
        if (ApkUtil.isDuerosApp()) {
            holder.container = (RelativeLayout) View.inflate(App.get(), R.layout.view_banner_for_dueros, null);
        } else {
            holder.container = (RelativeLayout) View.inflate(App.get(), R.layout.view_banner, null);
        }
        // The view waits as pending and enters the content layout only when switchToPendingView
        // runs: here at once for adType "99", otherwise from RetryBannerCallback.onCreate.
        holder.setPendingView(adView, activityName);

        if (TextUtils.equals(holder.adType, "99")) {
            holder.switchToPendingView();
        }

        holder.closeView = createCloseButton(holder.container, activityName);
        holder.vipCloseView = createVipButton(holder.container, adPos, activity);

        holder.container.bringToFront();

        // The container is raised and then added over the activity's existing content at the
        // position resolved from adPos.
        int finalPosition = BannerHelper.resolvePosition(adPos);
        activity.addContentView(holder.container, BannerLayouts.createLayoutParams(finalPosition));
        // Success is reported through the same error reporter as the failure paths.
        AdAnalytics.reportBannerError("展示调用成功");
    }
}
