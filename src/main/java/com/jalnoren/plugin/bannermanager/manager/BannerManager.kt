/*
 * Runs a waterfall over ad platforms. Configs become adapters in their given order, and the
 * adapters are tried one at a time until one loads. loadingIndex holds the adapter being tried, or
 * -1 when idle. loadAds, loadNextAd and the listener callbacks share it: it moves forward on
 * failure and resets on success or when the list runs out. A view from createBannerView that found
 * no loaded adapter waits in currentBanner and is bound once a later load succeeds.
 */
package com.jalnoren.plugin.bannermanager.manager

import android.view.View
import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bannermanager.admob.AdMobBannerAdapter
import com.jalnoren.plugin.bannermanager.admobproxy.AdmobProxy
import com.jalnoren.plugin.bannermanager.core.AdProxy
import com.jalnoren.plugin.bannermanager.core.AdapterBase
import com.jalnoren.plugin.bannermanager.listener.BannerCallback
import com.jalnoren.plugin.bannermanager.retry.RetryBannerView
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.UIUtil

/**
 * Banner广告管理，按配置顺序依次加载各平台广告
 */
object BannerManager {

    private const val tag = "BannerManager"
    /**
     * -1 means idle; otherwise this is the index in adapters that is being loaded.
     */
    private var loadingIndex = -1
    /**
     * Holds a view handed out before any adapter had loaded; only one is kept.
     */
    private var currentBanner: RetryBannerView? = null
    internal val adapters = ArrayList<AdapterBase>()

    /**
     * 加载广告的参数配置
     */
    fun loadAdConfigs(adConfigs: List<AdConfigItemBean>?) {
        if (adConfigs == null || adConfigs.isEmpty()) {
            LogUtil.baAdLog("BannerManager:广告数据为空")
            return
        }
        buildAdapters(adConfigs)
        loadAds()
    }

    /**
     * 构建对应的adapters列表
     */
    private fun buildAdapters(adConfigs: List<AdConfigItemBean>?) {
        // Only configs with a supported advertiser type, an available proxy and a matching adapter
        // are kept, in their original order.
        adapters.clear()
        for (adConfig in adConfigs!!) {
            val adProxy = createProxy(adConfig)
            if (adProxy?.isAvailable == true) {
                val adapter = createAdapter(adProxy)
                if (adapter != null) {
                    adapters.add(adapter)
                }
            }
        }
    }

    /**
     * 创建BannerView，供外部调用
     */
    fun createBannerView(): View? {
        if (adapters.isEmpty()) {
            LogUtil.baAdLog("BannerManager:广告数据为空")
            return null
        }
        val adapter = findLoadedAdapter()
        val bannerView = RetryBannerView(App.get(),adapter, createListener())
        // A view built without a loaded adapter becomes the pending one; a view that got an
        // adapter clears any earlier pending view.
        currentBanner = if (adapter == null) {
            bannerView
        } else {
            null
        }
        return bannerView
    }

    /**
     * 创建代理类对象
     */
    internal fun createProxy(adConfig: AdConfigItemBean): AdProxy? {
        // Only advertiser type "8" maps to Admob; every other type is logged and skipped.
        return when (adConfig.advertiserType) {
            "8" -> {
                AdmobProxy(adConfig)

            }
            else -> {
                LogUtil.baAdLog("BannerManager 广告类型不支持:${adConfig.advertiserType}")
                null
            }
        }
    }

    /**
     * 创建对应的adapter对象
     */
    internal fun createAdapter(proxy: AdProxy): AdapterBase? {
        val advertiserType = proxy.adConfigItem.advertiserType
        when (advertiserType) {
            "8" -> {
                return AdMobBannerAdapter(proxy)
            }
            else -> {
                return null
            }
        }

    }



    /**
     * 加载广告,外部调用
     */

    fun loadAds() {
        if (adapters.isEmpty()) {
            LogUtil.baAdLog("BannerManager:广告加载异常，广告处理未完成")
            return
        }
        // A load that is already running is left to finish and is not restarted.
        if (loadingIndex != -1) {
            LogUtil.baAdLog("BannerManager:广告正在加载中，位置:$loadingIndex")
            return
        }
        loadNextAd()
    }

    /**
     * 取出第一个已加载成功的adapter，没有时开始加载广告
     */
    fun findLoadedAdapter(): AdapterBase? {
        // Earlier configs win: returns the first adapter in config order that has a view. If none
        // has one, starts a load and returns null.
        for (adapter in adapters) {
            if (adapter.getBannerView() != null) {
                return adapter
            }
        }
        loadAds()
        return null
    }

    /**
     * 加载下一个广告
     */
    private fun loadNextAd() {
        if (loadingIndex >= adapters.size) {
            LogUtil.baAdLog("BannerManager:广告加载越界，位置:${loadingIndex}")
            finishLoading()
            return
        }
        // Starting from idle (-1) begins with the first adapter.
        if (loadingIndex < 0) {
            loadingIndex = 0
        }

        val adapter = adapters[loadingIndex]
        // An adapter that already has a view needs no load, so the waterfall stops here.
        if (adapter.getBannerView() != null) {
            finishLoading()
            return
        }
        adapter.loadBanner(createListener())
        // onLoadStarted runs from a separately posted task after loadBanner, matching
        // AdapterBase's rule that it is called on the main thread.
        UIUtil.postTaskSafely(AdapterLoadTask(adapter))
    }

    /**
     * 广告加载结束提示
     */
    private fun finishLoading() {
        LogUtil.baAdLog("BannerManager:广告加载结束")
        loadingIndex = -1
    }

    /**
     * 创建Banner广告加载监听机制
     */
    private fun createListener(): BannerCallback {
        return ManagerListener()
    }

    // region 加载失败/成功 请求 监听
    internal class ManagerListener : BannerCallback {

        override fun onBannerRequested(adName: String, adUnitId: String) {
            LogUtil.baAdLog("BannerManager($adName):onAdRequest $adUnitId")
            AnalyticsReporter.recordRequest(adName, adUnitId)
        }

        override fun onBannerClosed(adName: String, adUnitId: String) {
            LogUtil.baAdLog("BannerManager($adName):onAdClose $adUnitId")
            // Dropping the pending view means no later load will be bound into it.
            currentBanner = null
        }

        override fun onBannerClicked(adName: String, adUnitId: String) {
            LogUtil.baAdLog("BannerManager($adName):onAdClicked $adUnitId")
            AnalyticsReporter.recordClick(adName, adUnitId)
        }

        override fun onBannerShown(adName: String, adUnitId: String) {
            LogUtil.baAdLog("BannerManager($adName):onAdLoaded $adUnitId")
            AnalyticsReporter.recordSuccess(adName, adUnitId)
            // Success ends the waterfall; if a view is waiting, a task is posted to bind a loaded
            // adapter into it.
            finishLoading()
            if (currentBanner != null) {
                UIUtil.postTaskSafely(NextBannerTask)
            }
        }

        override fun onBannerFailed(adName: String, error: String) {
            LogUtil.baAdLog("BannerManager($adName):onAdFailedToLoad $error")
            AnalyticsReporter.recordFailure(adName, error)
            // Example: with 3 adapters, a failure at 2 makes the index 3, which loadNextAd treats
            // as the end and resets to -1.
            loadingIndex++
            loadNextAd()
        }

        override fun onBannerLoaded(adName: String, adUnitId: String, adFormat: String) {
            LogUtil.baAdLog("BannerManager($adName):onAdExplore $adUnitId")
            AnalyticsReporter.recordExplore(adName, adUnitId)
            AnalyticsReporter.recordAdType(adName, adUnitId, adFormat)
        }

        private object NextBannerTask : Runnable {

            override fun run() {
                // Takes the first loaded adapter in config order, which may not be the one that
                // just succeeded.
                val adapter = findLoadedAdapter()
                if (adapter != null) {
                    if (currentBanner != null) {
                        currentBanner!!.bindAdapter(adapter)
                    }
                    currentBanner = null
                }
            }
        }

    }
    // endregion

    // region Adapter加载任务
    internal class AdapterLoadTask(private val adapter: AdapterBase) : Runnable {
        override fun run() {
            adapter.onLoadStarted()
        }
    }
    // endregion

}
