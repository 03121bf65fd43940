/*
 * Forwards banner calls to the plugin registered as "BannerManager". A safe cast makes a missing
 * plugin, or one of another type, yield null views and skip initAd.
 */
package com.jalnoren.plugins.pao

import android.view.View
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.plugins.interfaces.IBannerManager

/**
 * Facade of the banner manager plugin; no banner while it is absent.
 */
object BannerManagerPao {
    /**
     * Looked up on every call; it uses BasePao's lookup by name only and does the cast here.
     */
    private fun plugin() = BasePao.getPlugin("BannerManager") as? IBannerManager

    fun createBannerView(): View? = plugin()?.createBannerView()

    fun createBannerView(bean: AdConfigItemBean?, callback: IBannerCallback?): View? =
        plugin()?.createBannerView(bean, callback)

    fun initAd(list: List<AdConfigItemBean>?) {
        plugin()?.initAd(list)
    }
}
