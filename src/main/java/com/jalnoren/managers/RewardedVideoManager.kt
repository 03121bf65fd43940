/*
 * Chooses between a rewarded video and interstitial fallbacks through static Pao helpers. isLoaded
 * and play check sources in the same order: rewarded video first, then InterstitialPao, then
 * AppodealPao. Both stop early when no RewardedVideo plugin is found. sendShowEvent records a show
 * event through AiolosAnalytics.
 */
package com.jalnoren.managers

import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.plugins.pao.AppodealPao
import com.jalnoren.plugins.pao.BasePao
import com.jalnoren.plugins.pao.InterstitialPao
import com.jalnoren.plugins.pao.RewardedVideoPao
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.NetUtil

/**
 * 其中包含了视频以及插屏，当没有视频时，自动展示插屏
 *
 * 这里补充视频变插屏播放逻辑
 */
object RewardedVideoManager {
    private const val AIOLOS_EVENT_SHOW = "Y8C484668_FC92_49B2_F80B_D5353D484FCD"

    /**
     * Returns true if any of the three sources is ready. The last step returns AppodealPao's own
     * result, so false comes only when none of them is loaded.
     */
    fun isLoaded(): Boolean {
        if (BasePao.getPlugin("RewardedVideo") == null) {
            return false
        }

        // 需要判断当前是否有视频，有视频视频播放
        if (RewardedVideoPao.isPlayRewardedVideo()) {
            LogUtil.ad("rv RewardedVideo is loaded")
            return true
        }

        // 视频需要切换为插屏播放
        if (!InterstitialPao.isLoaded()) {
            return AppodealPao.isLoaded()
        }

        LogUtil.ad("rv Interstitial is loaded")
        return true
    }

    fun play() {
        if (BasePao.getPlugin("RewardedVideo") == null) {
            return
        }

        // Without a network the fallbacks are skipped and the video is played directly, with no
        // readiness check.
        if (!NetUtil.isNetActive()) {
            // 无网时直接播放原视频
            RewardedVideoPao.playRewardedVideo()
            return
        }

        // 需要判断当前是否有视频，有视频视频播放
        if (RewardedVideoPao.isPlayRewardedVideo()) {
            LogUtil.ad("rv play RewardedVideo")
            RewardedVideoPao.playRewardedVideo()
            return
        }

        // 视频需要切换为插屏播放
        if (InterstitialPao.isLoaded()) {
            LogUtil.ad("rv play Interstitial")
            // The interstitial is shown with RewardedVideoPao's callback rather than a callback of
            // its own.
            InterstitialPao.showNative(RewardedVideoPao.getCallback())
            return
        }

        if (AppodealPao.isLoaded()) {
            LogUtil.ad("rv play Interstitial")
            AppodealPao.showNative(RewardedVideoPao.getCallback())
            return
        }

        // 都没有加载时播放原视频
        RewardedVideoPao.playRewardedVideo()
    }

    /**
     * The label joins the ad name and unit id with an underscore, so name "a" and id "b" give
     * "a_b".
     */
    fun sendShowEvent(type: String, adName: String, adUnitId: String) {
        // 上报展示事件
        AiolosAnalytics.get().recordEvent(AIOLOS_EVENT_SHOW, type, adName + "_" + adUnitId)
    }
}
