/*
 * Adds a per-holder timer to the page callback that moves on to the next ad when the current one
 * is slow or fails. onRequest records the requestId and starts a 10 second timer. onCreate and
 * onExposure act only when their name matches that id: they swap in the pending view, or reset the
 * retry state and start a 30 second timer. Timer expiry and matching errors call requestNextAd. It
 * either queues the next view from BannerHelper or, after a fully failed round, counts a failure,
 * stopping at three.
 */
package com.jalnoren.plugin.admanager.banner;

import android.text.TextUtils;
import android.view.View;

import com.jalnoren.plugin.admanager.util.AdAnalytics;
import com.jalnoren.plugin.admanager.util.BannerHelper;
import com.jalnoren.utils.CountTimeHelp;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;

import java.util.Map;

/**
 * 带轮询的Banner回调，超时或出错时轮询下一家广告
 */
public class RetryBannerCallback extends BannerCallback {


    public RetryBannerCallback(Map<String, BannerHolder> banners, String pageName) {
        super(banners, pageName);
    }

    @Override
    public void onCreate(final String name) {
        final BannerHolder holder = banners.get(pageName);
        if (holder != null) {
            // Events for a name other than the current request are only logged, so a late callback
            // from an abandoned ad can't replace the banner.
            if (!TextUtils.equals(holder.requestId, name)) {
                LogUtil.ad("banner onCreate: onRequest：" + holder.requestId +
                        "    onCreate：" + name + "     页面：" + pageName, 2);
            } else {
                super.onCreate(name);
                UIUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Swap, then hide: the new view goes into the content layout and stays
                        // hidden until its exposure shows it.
                        holder.switchToPendingView();
                        BannerHelper.hideBannerForActivity(banners, pageName);
                    }
                });
            }
        }
    }

    @Override
    public void onError(String adName, String error) {
        super.onError(adName, error);
        final BannerHolder holder = banners.get(pageName);
        if (holder == null) {
            return;
        }
        // Only an error from the current request moves on; older requests' errors are reported by
        // the parent and otherwise ignored.
        if (TextUtils.equals(holder.requestId, adName)) {
            holder.timeout = true;
            requestNextAd(holder);
        }
    }

    @Override
    public void onExposure(String name) {
        super.onExposure(name);
        final BannerHolder holder = banners.get(pageName);
        if (holder == null) {
            return;
        }
        if (!TextUtils.equals(holder.requestId, name)) {
            LogUtil.ad("banner onExposure: onRequest：" + holder.requestId +
                    "    onExposure：" + name + "     页面：" + pageName, 2);
        } else {
            // requestId is cleared, so repeated callbacks with this name are only logged;
            // failCount, showIndex and timeout reset so the next round starts before the first
            // config.
            holder.lastExposureId = holder.requestId;
            holder.requestId = "";
            holder.failCount = 0;
            holder.showIndex = BannerHolder.NOT_SET;
            holder.timeout = false;

            // The 30 second timer then rotates to the next ad even after a successful exposure.
            startTimeout(holder, BannerHolder.BannerStatus.TWO);
        }
    }

    @Override
    public void onRequest(String name) {
        super.onRequest(name);
        final BannerHolder holder = banners.get(pageName);
        if (holder != null) {
            holder.requestId = name;

            LogUtil.ad("banner onRequest:" + name + "     页面：" + pageName, 2);
            startTimeout(holder, BannerHolder.BannerStatus.ONE);
        }
    }

    private void startTimeout(final BannerHolder holder, @BannerHolder.BannerStatus final int type) {
        // Any other type keeps the 10 second default.
        int seconds = BannerHolder.SHORT_TIMEOUT_SECONDS;
        switch (type) {
            case BannerHolder.BannerStatus.ONE:
                seconds = BannerHolder.SHORT_TIMEOUT_SECONDS;
                break;
            case BannerHolder.BannerStatus.TWO:
                seconds = BannerHolder.LONG_TIMEOUT_SECONDS;
                break;
        }

        holder.startCountDown(seconds, new CountTimeHelp.OnCountListener() {
            @Override
            public void onCount(int secondsRemaining, int hours, int minutes, int seconds) {
                // Logs every 5 seconds, e.g. at 30, 25 and 20.
                if (secondsRemaining % 5 == 0) {
                    LogUtil.ad("倒计时：" + secondsRemaining);
                }
            }

            @Override
            public void onFinish() {
                // Only a request timeout sets timeout and is reported; the post-exposure timer
                // just moves on.
                if (type == BannerHolder.BannerStatus.ONE) {
                    holder.timeout = true;
                    AdAnalytics.reportEventWithDetail(holder.requestId, "timeout");
                }
                requestNextAd(holder);
            }
        });
    }

    /**
     * 不管是这一家广告是超时，还是错误，都得在这个方法上轮询下一家广告
     *
     */
    private void requestNextAd(final BannerHolder holder) {
        //判断是否全部失败，连续失败后要停止轮询动作
        if (holder.failCount == 3) {
            // Once failCount is 3, timeouts and errors stop here and start no timer, so retrying
            // ends until an exposure resets it.
            return;
        }
        LogUtil.ad("banner请求下一个广告");
        //取下一个广告，为空则本轮全部失败
        final View next = BannerHelper.showNextBanner(holder, banners, pageName);
        if (next == null) {
            // A null view ends a round: index and timeout reset and failCount rises; after rounds
            // 1 and 2 a 30 second timer retries, after round 3 nothing more runs.
            holder.showIndex = BannerHolder.NOT_SET;
            holder.timeout = false;
            holder.failCount++;
            LogUtil.ad("banner请求全部失败，第" + holder.failCount + "次");
            if (holder.failCount == 3) {
                //连续失败3次后停止轮询
                return;
            }
            startTimeout(holder, BannerHolder.BannerStatus.TWO);
        } else {
            // Queued on the UI thread; setPendingView also destroys whatever view was pending
            // before.
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    holder.setPendingView(next, pageName);
                }
            });
        }
    }
}
