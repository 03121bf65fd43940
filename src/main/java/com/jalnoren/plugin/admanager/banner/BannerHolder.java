package com.jalnoren.plugin.admanager.banner;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.base.BaseBanner;
import com.jalnoren.base.BaseBaseBanner;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.util.BannerHelper;
import com.jalnoren.utils.CountTimeHelp;
import com.jalnoren.utils.UIUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * @function: Banner单个保存类
 */
public class BannerHolder {

    /**
     * Index in adConfigList of the ad being requested or shown. Starts at NOT_SET (-1), before the
     * first entry.
     */
    public int showIndex = NOT_SET;
    @Retention(RetentionPolicy.SOURCE)
    public @interface BannerStatus {

        int ONE = 1;//代表onRequest请求页面广告
        int TWO = 2;//代表onExposure曝光过一次
    }

    public List<AdConfigItemBean> adConfigList = new ArrayList<>();//当前展示页面还剩下的広告列表
    public RelativeLayout container;   //Banner 根布局，主要用来存放Banner布局、广告以及右下角关闭按钮
    public RelativeLayout contentLayout;//存放Banner以及广告的布局
    public View bannerView;  //广告
    public View pendingView;
    public View closeView; //关闭按钮
    public TextView vipCloseView;
    public static final int NOT_SET = -1;//未设定的数值

    public String adType;//当前广告类型

    /**
     * Empty while no request is in flight. RetryBannerCallback copies it to lastExposureId on
     * exposure and then clears it.
     */
    public String requestId = "";//请求ID
    public String lastExposureId = "";//成功展示的请求ID
    /**
     * Reaching 3 stops the retry rotation. Only an exposure resets it.
     */
    public int failCount = 0;//连续请求广告失败的次数，也用于取消轮询时使用
    public boolean timeout = false;// 是否再Expore之前超时或出错了--fasle 没有 --true 有

    public static final int SHORT_TIMEOUT_SECONDS = 10;
    public static final int LONG_TIMEOUT_SECONDS = 30;

    public CountTimeHelp countTimer;

    /**
     * 开始倒计时
     */
    public void startCountDown(int seconds, CountTimeHelp.OnCountListener onCount) {
        // The old timer is stopped first, so its onFinish cannot fire a second requestNextAd.
        stopCountDown();
        countTimer = CountTimeHelp.newCountDownHelp(seconds);
        countTimer.setOnCountListener(onCount);
        countTimer.start();
    }

    /**
     * 再次拉取广告
     *
     */
    public void reloadAd() {
        if (bannerView != null && (bannerView instanceof BaseBanner)) {
            ((BaseBanner) bannerView).loadAd();
        }
    }

    public boolean hasValidContent() {
        return getContentLayout() != null && getContentLayout().getChildCount() > 0 && TextUtils.equals(lastExposureId, requestId);
    }

    /**
     * 移除容器
     */
    public void removeContainer() {
        // Empties the container but keeps the cached contentLayout reference and the timer.
        if(container != null) {
            container.setVisibility(View.GONE);
            container.removeAllViews();
            container.destroyDrawingCache();
        }
    }

    /**
     * 广告展示后，替换广告
     */
    public void switchToPendingView() {
        if(bannerView != null) {
            if (bannerView instanceof BaseBaseBanner) {
                ((BaseBaseBanner) bannerView).onDestroy();
            }
            //延时处理vivo的广告视图
            UIUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    // Read when the task runs, 200 ms later, so it sees lastExposureId at that
                    // moment, not when the task was posted.
                    if(TextUtils.equals(lastExposureId, "VIVO_Banner_Basis")) {
                        BannerHelper.showBannerViews(BannerHolder.this);
                    }
                }
            }, 200);
        }
        // pendingView is cleared, so a later setPendingView can't destroy the banner being shown.
        bannerView = pendingView;
        pendingView = null;
        // Goes through the getter so the lazy lookup runs before the field is used.
        if (getContentLayout() != null) {
            contentLayout.removeAllViews();
            contentLayout.destroyDrawingCache();
            contentLayout.addView(bannerView);
        }
    }

    public void stopCountDown() {
        if (countTimer != null) {
            countTimer.stop();
        }
    }

    public RelativeLayout getContentLayout() {
        if (container != null) {
            if (contentLayout == null) {
                // The lookup is done once and cached. A new container would keep the old
                // contentLayout.
                contentLayout = container.findViewById(R.id.admanager_fl_content);
            }
            return contentLayout;
        }
        return null;
    }

    public void setPendingView(View view, String name) {
        // The previous pending view is destroyed even when it is the same object as view; a retry
        // banner that failed stops retrying, so it can't remove the next one's container.
        if(pendingView != null && pendingView instanceof BaseBaseBanner) {
            ((BaseBaseBanner) pendingView).onDestroy();
        }
        if(view instanceof BaseBanner) {
            ((BaseBanner) view).setActivityName(name);
        }
        pendingView = view;
    }
}
