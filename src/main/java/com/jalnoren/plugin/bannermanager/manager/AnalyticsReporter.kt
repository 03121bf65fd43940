package com.jalnoren.plugin.bannermanager.manager

import com.jalnoren.analytics.AiolosAnalytics

/**
 * Banner广告统计上报
 */
internal object AnalyticsReporter {
    /**
     * requestEventId 广告请求事件id
     */
    private const val requestEventId = "85892135-a2b6-48da-a01b-af59cf313ef4"
    /**
     * exploreEventId 广告曝光事件id
     */
    private const val exploreEventId = "51a4b0b9-e21a-404b-91f8-de880fd2e663"
    /**
     * resultEventId 广告加载结果事件id
     */
    private const val resultEventId = "31e4d726-5116-4e10-9745-540bc69999ca"
    /**
     * clickEventId 广告点击事件id
     */
    private const val clickEventId = "2c8ef223-e018-4be3-b40f-36d61832f6f5"

    private const val adTypeEventId = "S8C9CE113_4403_4E67_9585_6DA4AB0C3B2B"

    /**
     * Events are labelled "adName_adUnitId"; for example, adName "Admob" and adUnitId "x" give
     * "Admob_x".
     */
    fun recordExplore(adName: String, adUnitId: String) {
        AiolosAnalytics.get().recordEvent(exploreEventId, adName, "${adName}_${adUnitId}");

    }

    fun recordSuccess(adName: String, adUnitId: String) {
        AiolosAnalytics.get().recordEvent(resultEventId, "成功", "${adName}_${adUnitId}");
    }

    fun recordFailure(adName: String, adUnitId: String) {
        AiolosAnalytics.get().recordEvent(resultEventId, "失败", "${adName}_${adUnitId}");

    }

    fun recordClick(adName: String, adUnitId: String) {
        AiolosAnalytics.get().recordEvent(clickEventId, adName, "${adName}_${adUnitId}");
    }


    /**
     * Unlike the other events, a request records only the combined label, with no separate ad name
     * value.
     */
    fun recordRequest(adName: String, adUnitId: String) {
        AiolosAnalytics.get().recordEvent(requestEventId, "${adName}_${adUnitId}")
    }


    /**
     * Only adFormat "5" is reported as native; every other value, including empty, counts as banner.
     */
    fun recordAdType(adName: String, adUnitId: String, adFormat: String) {
        if ("5" == adFormat) {
            AiolosAnalytics.get().recordEvent(adTypeEventId, "原生广告", "${adName}_${adUnitId}")
        } else {
            AiolosAnalytics.get().recordEvent(adTypeEventId, "Banner广告", "${adName}_${adUnitId}")
        }
    }

}
