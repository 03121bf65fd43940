/*
 * Builds analytics events for the startup screen from network state, the download-market check and
 * the ad currently held by StartupAd.instance, and sends them mainly through UmengAnalytics.
 * reportAdExposure drives the ad path: it returns early when no ad media is loaded, always sends
 * the click or exposure event, and adds the exposure-only reports after it. Those extra reports go
 * to Aiolos and AppAdManager and end with the default-image report. reportStartupStatus and
 * reportOpenAd are separate entry points, and the object keeps no state between calls.
 */
package com.jalnoren.plugin.startupview.util

import com.jalnoren.aiolos.Aiolos
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.managers.AppAdManager
import com.jalnoren.managers.DeviceInfoManager
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.BusinessMarketUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.plugin.startupview.ad.StartupAd

/**
 * Desc: 埋点上报类
 */
object StartupEventReporter {

    const val ID_OPEN_SCREEN_CREATE = "17cf83c05dcc47de92c4d1bac5a9b25f"

    const val ID_AD_ANALYSIS_STATUS_1 = "D5DF1AE929D342BF75BA5DE593AE1624"

    const val ID_OPEN_SCREEN_CLICK = "bf7f6864520a4e2aa3fd375f219de6d4"

    const val ID_AD_ANALYSIS_STATUS_3 = "22862B4BB7CB9A61EA7E4CAFA57E849A"

    const val ID_AD_ANALYSIS_STATUS_2 = "CEBB467BBF3665B9C0884C96883893B8"

    const val ID_OPEN_SCREEN_REQUEST = "46c09d3456634dc7b271e13888773c74"

    const val ID_DEFAULT_ANALYSIS_STATUS_2 = "418e3b49b3ba493dae094fa0d55e434c"

    const val ID_AD_OPEN_MARKET_ANALYSIS = "b3b04d4765464b348d552580483853b4"

    const val ID_DEFAULT_ANALYSIS_STATUS_4 = "b166bb0133864069b0e59fced80d472b"

    const val ID_AD_ANALYSIS_STATUS_4 = "1AB17F2743BC86FA7DD09E56A7D1590B"

    const val ID_DEFAULT_ANALYSIS_STATUS_3 = "0a61410f0f0e482192367048c552944d"

    const val ID_OPEN_SCREEN_RESULT = "1968682b7a144dc8a3c93d43451f22a8"

    const val ID_DEFAULT_ANALYSIS_STATUS_1 = "d716026a67684c4895e7ff0db8917512"

    const val ID_OPEN_SCREEN_PASS = "05e70cec994746888e18121f89f4ae91"

    /**
     * Event keys passed as the first argument to sendEventWithMap by the methods below.
     */
    private const val EVENT_STARTUP_STATUS = "1EA67A5C5EF170FCD61A836A33586831"
    private const val EVENT_AD_CLICK_MARKET = "6A78B6C861B96977AF76380EF01B7583"
    private const val EVENT_AD_CLICK_FAIL_MARKET = "0A16C028B3A8119A11C0A31FA01E959B"
    private const val EVENT_AD_CLICK_STORE = "be020d6b708e4574ade12ccdad3e3d21"
    private const val EVENT_AD_CLICK_FAIL = "488cada247f640ce814cf72f51e115ff"
    private const val EVENT_OPEN_SCREEN_DEFAULT = "2FC9476BFA62A16B52704E7D581EFE96"
    private const val EVENT_OPEN_AD_SHOW = "1FD7C4302E61FF600854C46B6B803CA1"
    private const val EVENT_OPEN_AD_CLOSE = "F1CF6AE55C343D469D3158E63701FFED"

    /**
     * 上报开屏状态
     */
    fun reportStartupStatus() {
        // 渠道
        val desc1 = when (BusinessMarketUtil.checkDownloadMarket()) {
            true -> "跳转渠道"
            else -> "非跳转渠道"
        }
        // 是否在线
        val desc2 = when {
            // WiFi is checked before mobile traffic, so a device showing both counts as WIFI; the
            // two parts are joined with an underscore, for example 非跳转渠道_数据网络.
            NetUtil.isWiFiActive() -> "WIFI"
            NetUtil.isUseTraffic() -> "数据网络"
            else -> "无网络"
        }
        // 开屏状态上报
        val status = "${desc1}_${desc2}"

        // 无wifi
        val playerCondition = when {
            // The first matching reason wins: with WiFi off the result is always 无wifi, even if
            // the media switch is also closed, and 未知错误 is sent only when WiFi is on, the switch
            // is open and ad media exists.
            !NetUtil.isWiFiActive() -> "无wifi"
            // 关闭自媒体开关
            !AdManagerPao.isMediaStartUpOpen() || StartupAd.instance.isMediaStartUpClosed() -> "关闭自媒体开关"
            !StartupAd.instance.hasAdMedia() -> "无数据且默认图装完"
            else -> "未知错误"
        }

        UmengAnalytics.get()
            .sendEventWithMap(EVENT_STARTUP_STATUS, status, playerCondition)
    }

    /**
     * 上报广告展现情况
     *
     * @param clickState 是否点击
     */
    fun reportAdExposure(clickState: Boolean) {
        // 广告资源未准备就绪，忽略
        val adBean: ADMediaBean = StartupAd.instance.adMedia ?: return
        // 上报点击/展现
        reportAdEvent(adBean, clickState)

        // 展现才上报
        if (!clickState) {
            // Only ads whose mediaType is "5" send this extra event, keyed by pushId.
            if (adBean.mediaType == "5") {
                UmengAnalytics.get()
                    .sendEvent(
                        "2fc7a3dadef04b5b8cf1c0a304958401",
                        adBean.pushId
                    )
            }
            // Aiolos上报
            Aiolos.getInstance()
                .recordEvent("A4EE55F3-5AED-0F75-5DC5-86C7A5FA91F3", adBean.appKey)
            // 非默认图广告
            if (!BusinessAdUtil.isDefaultAd(adBean.adType)) {
                // Oid exposure is sent only for non-default ads, and reportDefaultAdOpen returns
                // early for those, so each exposure reaches exactly one of the two reports.
                AppAdManager.get()
                    .sendAiolos4OidDataWithExposure("1", adBean.oid)
            }
            reportDefaultAdOpen(adBean)
        }
    }

    /**
     * 上报广告点击/展现情况
     *
     * @param adBean       当前广告
     * @param clickState 是否点击
     */
    private fun reportAdEvent(adBean: ADMediaBean, clickState: Boolean) {
        // The checks run in order: all-age, then single-age (labelled by mediaAge), then default
        // image; an ad that matches none of them is labelled 未知错误.
        val desc1 = when {
            // 通龄
            BusinessAdUtil.isAllAgeSelfAd(adBean.mediaType) -> "通龄"
            // 分龄
            BusinessAdUtil.isOneAgeSelfAd(adBean.mediaType) -> BusinessAdUtil.getStrFromMediaAge(adBean.mediaAge)
            // 默认图
            BusinessAdUtil.isDefaultAd(adBean.adType) -> "默认图"
            else -> "未知错误"
        }

        // Default-image ads are identified by appKey, and all other ads by adID.
        val desc2 = when {
            BusinessAdUtil.isDefaultAd(adBean.adType) -> adBean.appKey
            else -> adBean.adID
        }

        // 点击
        val eventId = when (clickState) {
            // A click and an exposure (clickState false, which uses the FAIL keys) each choose a
            // market or store variant from checkDownloadMarket, which gives four possible event
            // keys.
            true -> when (BusinessMarketUtil.checkDownloadMarket()) {
                true -> EVENT_AD_CLICK_MARKET
                else -> EVENT_AD_CLICK_STORE
            }
            false -> when (BusinessMarketUtil.checkDownloadMarket()) {
                true -> EVENT_AD_CLICK_FAIL_MARKET
                else -> EVENT_AD_CLICK_FAIL
            }
        }
        UmengAnalytics.get().sendEventWithMap(eventId, desc1, desc2)
    }

    /**
     * 上报默认图展现情况
     *
     * @param adBean 当前广告
     */
    private fun reportDefaultAdOpen(adBean: ADMediaBean) {
        // 仅上报默认图
        if (!BusinessAdUtil.isDefaultAd(adBean.adType)) return

        // 网络状态
        val desc1 = NetUtil.getNetString()
        // 单开状态
        val desc2 = DeviceInfoManager.get().isOnlyOneJalnorenAppStr()

        // Sends the fixed label 开屏 plus the network string and the single-app state, joined by an
        // underscore.
        UmengAnalytics.get()
            .sendEventWithMap(EVENT_OPEN_SCREEN_DEFAULT, "开屏", "${desc1}_${desc2}")
    }

    /**
     * 上报开屏打开方式
     */
    fun reportOpenAd(isAdPlaying: Boolean) {
        // Nothing is reported until ad media is loaded.
        val adBean: ADMediaBean = StartupAd.instance.adMedia ?: return
        // While the ad is playing, openType "0" sends nothing; when it is not playing, every
        // openType is reported with the close event.
        if (isAdPlaying && adBean.openType == "0") return

        val eventId = when (isAdPlaying) {
            true -> EVENT_OPEN_AD_SHOW
            false -> EVENT_OPEN_AD_CLOSE
        }

        UmengAnalytics.get()
            .sendEventWithMap(eventId, BusinessAdUtil.getOpenTypeString(adBean.openType), adBean.adID, true)
    }

}
