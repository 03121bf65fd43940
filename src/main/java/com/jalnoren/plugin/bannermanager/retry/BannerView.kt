/*
 * A retrying banner bound to one ad config. Its adapter is picked once through BannerManager,
 * loadAd asks that adapter for a banner, and the adapter answers through the BannerCallback
 * methods. These swap in the new view and forward each event to the IBannerCallback. Success and
 * failure go back to BaseRetryBanner through loadAdSuccess and loadAdFail, and pause, resume and
 * destroy are passed on to the current ad view.
 */
package com.jalnoren.plugin.bannermanager.retry

import android.content.Context
import com.jalnoren.base.BaseRetryBanner
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.plugin.bannermanager.listener.BannerCallback
import com.jalnoren.plugin.bannermanager.manager.BannerManager
import com.jalnoren.utils.UIUtil
import com.jalnoren.plugin.bannermanager.core.BannerView as AdBannerView

/**
 * Banner of one config (banner type 1): loads its ad through the config's adapter, retries a
 * failed load, and reports each event to the ad manager's callback.
 */
class BannerView(context: Context, private val config: AdConfigItemBean, private val callback: IBannerCallback) :
    BaseRetryBanner(context), BannerCallback {

    /**
     * Null when BannerManager has no proxy for the config or the proxy is not available. Every
     * load then fails with the unsupported-type error.
     */
    private val adapter = BannerManager.createProxy(config)?.takeIf { it.isAvailable }
        ?.let { BannerManager.createAdapter(it) }
    private var adView: AdBannerView? = null

    init {
        activityName = config.activityName ?: ""
        setReloadWhenError(true)
        // Called last, once activityName and the reload setting are in place.
        startLogic()
    }

    override fun loadAd() {
        super.loadAd()
        // Reported later, as an adapter's load is, so the holder has this banner before it moves on.
        val adapter = adapter ?: return UIUtil.postTaskDelay({
            callback.onRequest(config.advertiserType)
            onBannerFailed(config.advertiserType, "广告类型不支持")
        }, 0)
        adapter.loadBanner(this)
        UIUtil.postTaskSafely(BannerManager.AdapterLoadTask(adapter))
    }

    override fun onBannerRequested(adName: String?, adUnitId: String?) = callback.onRequest(adName)

    override fun onBannerShown(adName: String?, adUnitId: String?) {
        // A shown event that brings no view from the adapter changes nothing.
        val view = adapter?.getBannerView() ?: return
        // The previous ad view is destroyed and removed before the new one is added, so only one
        // is attached at a time. release() runs only after the new view is attached.
        adView?.onDestroy()
        removeAllViews()
        adView = view
        addView(view.getAdView())
        adapter.release()
        loadAdSuccess()
        callback.onCreate(adName)
        callback.onExposure(adName)
    }

    override fun onBannerFailed(adName: String?, error: String?) {
        callback.onError(adName, error)
        loadAdFail(error ?: "")
    }

    override fun onBannerClicked(adName: String?, adUnitId: String?) = callback.onClick(adName)

    override fun onBannerClosed(adName: String?, adUnitId: String?) = callback.onDismiss(adName)

    /**
     * Left empty: the view is taken only when onBannerShown fires.
     */
    override fun onBannerLoaded(adName: String?, adUnitId: String?, adFormat: String?) {}

    override fun onPause() {
        super.onPause()
        adView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        adView?.onDestroy()
    }
}
