/*
 * Shows one banner ad in a padded container. An adapter given at construction is bound at once;
 * otherwise repeated loading is switched on, and loadAd pulls an already loaded adapter from
 * BannerManager. Binding adds the adapter's banner view as a child, releases the adapter and
 * reports the placement, unit and format to the listener. Pause, resume and detach are then
 * forwarded to that banner view.
 */
package com.jalnoren.plugin.bannermanager.retry

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.jalnoren.base.BaseRetryBanner
import com.jalnoren.plugin.bannermanager.core.AdapterBase
import com.jalnoren.plugin.bannermanager.core.BannerView
import com.jalnoren.plugin.bannermanager.listener.BannerCallback
import com.jalnoren.plugin.bannermanager.manager.BannerManager
import com.jalnoren.utils.UIUtil

/**
 *
 * Describe:带重试的 Banner 广告加载容器
 *
 */
class RetryBannerView : BaseRetryBanner {

    private val listener: BannerCallback?
    private var adView: BannerView? = null
    private var adapter: AdapterBase? = null

    constructor(
        context: Context,
        adapter: AdapterBase?,
        listener: BannerCallback?
    ) : super(context) {
        this.listener = listener
        this.adapter = adapter
        if (adapter != null) {
            // The translucent background is skipped only when the bound adapter's format is "5".
            // With no adapter, the background is left unchanged.
            if ("5" != adapter?.proxy?.config?.adFormat) {
                setBackgroundColor(Color.parseColor("#66FFFFFF"))
            }
        }
        val padding: Int = UIUtil.dip2Px(2)
        setPadding(padding, 0, padding, padding) // 左、右、底部各留2dp内边距
        if (adapter == null) {
            setRepeat(true) // 没有可用广告时，开启重复加载
            startLogic(true)
        } else {
            // The non-null adapter parameter is bound directly, so the repeat and startLogic
            // branch is not taken.
            bindAdapter(adapter!!)
        }
    }

    override fun loadAd() {
        super.loadAd()
        if (adapter != null) {
            clearLoader()
        } else {
            // This branch is reached only while no adapter is bound; an adapter that is already
            // bound just clears the loader.
            val newAdapter = BannerManager.findLoadedAdapter()
            if (newAdapter != null) {
                // Attaching the view is posted, so loadAdSuccess below runs before adapter and
                // adView are set.
                UIUtil.postTaskSafely(Runnable {
                    adapter = newAdapter
                    adView = newAdapter.getBannerView()
                    if (adView != null) addView(adView?.getAdView())
                    newAdapter.release()
                    listener?.onBannerLoaded(
                        newAdapter.proxy.placementId,
                        newAdapter.proxy.config.adUnitId,
                        newAdapter.proxy.config.adFormat
                    )
                })
                loadAdSuccess()
            } else {
                loadAdFail("View is Empty")
            }
        }
    }

    /**
     * A banner that had an adapter bound asks the manager to load the next ad, which it ignores
     * while a pass runs, and then the ad view is destroyed.
     */
    override fun onDetachedFromWindow() { // 当前Banner移除时，加载下一个广告
        // Only a banner that held an adapter triggers loadAds; an unbound retry banner does not.
        if (adapter != null) {
            BannerManager.loadAds()
        }
        if (adView != null) adView?.onDestroy()
        super.onDetachedFromWindow()
    }

    override fun onPause() {
        super.onPause()
        if (adView != null) adView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (adView != null) adView?.onResume()
    }

    /**
     * 绑定已加载的广告适配器
     *
     * @param adapter 广告适配器
     */
    fun bindAdapter(adapter: AdapterBase) {
        this.adapter = adapter
        adView = adapter.getBannerView()
        if (adView != null) addView(adView?.getAdView())
        // release is called only after the banner view has been taken from the adapter and added.
        adapter.release()
        listener?.onBannerLoaded(
            adapter.proxy.placementId,
            adapter.proxy.config.adUnitId,
            adapter.proxy.config.adFormat
        )
        setAdIsLoaded()
        clearLoader()
        // When the base class reports the ad as shown, the grandparent view group is made visible
        // so the banner can appear.
        if (adIsShow) {
            val grandParent = parent?.parent
            if (grandParent is ViewGroup) {
                grandParent.visibility = View.VISIBLE
            }
        }
    }
}
