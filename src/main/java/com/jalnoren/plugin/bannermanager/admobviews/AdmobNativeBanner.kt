/*
 * Shows an Admob native ad that has already loaded inside a banner-sized retry container, and
 * fetches a new one through an AdLoader when the retry base calls loadAd. The constructor inflates
 * the native layout, fills it from the given ad and hands control to BaseRetryBanner. Each later
 * load replaces the held ad, refills the same inflated view and reports success or failure back to
 * the base class.
 */
package com.jalnoren.plugin.bannermanager.admobviews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.base.BaseRetryBanner
import com.jalnoren.plugin.bannermanager.R
import com.jalnoren.plugin.bannermanager.core.BannerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/**
 * 以Banner形式展示的Admob原生广告
 */
class AdmobNativeBanner(context: Context, var unifiedNativeAd: UnifiedNativeAd, var adUnitId: String) : BaseRetryBanner(context), BannerView {

    /**
     * Inflated once with no parent and reused for every refresh; loadNativeAd refills it instead
     * of inflating again.
     */
    private var adView: UnifiedNativeAdView = LayoutInflater.from(context).inflate(R.layout.plugin_banner_manager_layout_native_admob, null) as UnifiedNativeAdView

    /**
     * Attaches the view and fills it with the ad passed in, then marks the banner as loaded before
     * it turns on repeat and starts the base retry logic.
     */
    init {
        addView(adView)
        populateNativeAdView(unifiedNativeAd, adView)
        setAdIsLoaded()
        setRepeat(true)
        startLogic(true)
    }

    /**
     * Returns the container itself rather than the inflated native view, so callers get the whole
     * retry wrapper.
     */
    override fun getAdView(): View {
        return this
    }

    override fun loadAd() {
        super.loadAd()
        loadNativeAd()
    }

    override fun onDestroy() {
        unifiedNativeAd?.destroy()
        adView.destroy()
    }

    override fun onPause() {
        // BaseRetryBanner and BannerView both supply onPause, so Kotlin needs the qualified super;
        // this runs the base class version instead of the empty interface default.
        super<BaseRetryBanner>.onPause()
    }

    override fun onResume() {
        super<BaseRetryBanner>.onResume()
    }

    /**
     * Registers each asset view on the UnifiedNativeAdView before the final setNativeAd call, so
     * the SDK knows which child view shows which asset.
     */
    private fun populateNativeAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {

        adView.mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)

        (adView.headlineView as TextView).text = nativeAd.headline

        adView.mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        adView.mediaView.setMediaContent(nativeAd.mediaContent)

        // INVISIBLE rather than GONE keeps the space reserved when the ad has no advertiser or
        // call to action.
        if (nativeAd.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }


        adView.setNativeAd(nativeAd)

    }


    private fun loadNativeAd() {
        try {
            val builder = AdLoader.Builder(App.get(), adUnitId)
                .forUnifiedNativeAd { unifiedNativeAd ->
                    this.unifiedNativeAd?.destroy()
                    this.unifiedNativeAd = unifiedNativeAd
                    populateNativeAdView(unifiedNativeAd, adView)
                    loadAdSuccess()
                }
            val videoOptions = VideoOptions.Builder()
                .build()
            builder.withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(videoOptions)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_RIGHT)
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT).build())
            // The SDK error code is passed on as text; for example, code 3 becomes "3".
            builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    loadAdFail(errorCode.toString())
                }
            }).build().loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            // Errors thrown while building or starting the request are also reported through
            // loadAdFail.
            e.printStackTrace()
            loadAdFail("errorMsg")
        }


    }


}
