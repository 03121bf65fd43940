/*
 * Wraps an Admob AdView as a BannerView: it returns the AdView itself for layout and passes
 * destroy, pause and resume straight through to it.
 */
package com.jalnoren.plugin.bannermanager.admobviews

import android.view.View
import com.jalnoren.plugin.bannermanager.core.BannerView
import com.google.android.gms.ads.AdView

/**
 * 包装Admob的AdView，转发生命周期
 */
class AdmobBannerView(private val adView: AdView) : BannerView {


    override fun getAdView(): View {
        return adView
    }

    override fun onDestroy() {
        adView.destroy()
    }

    override fun onPause() {
        adView.pause()
    }

    override fun onResume() {
        adView.resume()
    }
}
