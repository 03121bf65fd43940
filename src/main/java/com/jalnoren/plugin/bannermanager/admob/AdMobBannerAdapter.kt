/*
 * Loads one AdMob ad for a proxy's config item and reports each stage to the shared listener as
 * requested, shown, failed or clicked. startRequest initializes the SDK with the config's app id.
 * When an AgeSetting plugin is present, it also sets the child-directed tag from that plugin's age
 * check. onLoadStarted then picks native or standard banner loading by adFormat. Both paths store
 * the result in wrapper, which getBannerView returns and release clears, so getBannerView gives
 * null until a load succeeds.
 */
package com.jalnoren.plugin.bannermanager.admob

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import com.jalnoren.app.App
import com.jalnoren.plugin.bannermanager.admobviews.AdmobBannerView
import com.jalnoren.plugin.bannermanager.admobviews.AdmobNativeBanner
import com.jalnoren.plugin.bannermanager.core.AdProxy
import com.jalnoren.plugin.bannermanager.core.AdapterBase
import com.jalnoren.plugin.bannermanager.core.BannerWrapper
import com.jalnoren.plugins.pao.AgeSettingPao
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.PluginUtil
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

/**
 * Admob 横幅广告适配器实现类
 *
 */
class AdMobBannerAdapter(proxy: AdProxy) : AdapterBase(proxy) {

    /**
     * Set only from SDK load callbacks, so it stays null while a request is pending or after a
     * failure.
     */
    private var wrapper: BannerWrapper? = null

    /**
     * 加载原生广告
     */
    private fun loadNativeAd() {
        val adUnitId = proxy.adConfigItem.adUnitId
        val adName = proxy.tag
        // Reported before the loader is built, so a request event is sent even when building
        // throws and the catch reports a failure.
        listener?.onBannerRequested(adName, adUnitId)
        try {
            // The wrapper is built inside the native callback with the activity that is current
            // when the ad arrives, not when the request started.
            val adLoader = AdLoader.Builder(App.get(), adUnitId)
                .forUnifiedNativeAd { unifiedNativeAd ->
                    wrapper = AdmobNativeBanner(
                        App.get().curActivity,
                        unifiedNativeAd,
                        proxy.adConfigItem.adUnitId
                    )
                    listener?.onBannerShown(adName, adUnitId)
                }
            val videoOptions = VideoOptions.Builder()
                .build()
            val adOptions = NativeAdOptions.Builder()
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_RIGHT)
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT)
                .setVideoOptions(videoOptions)
                .build()
            adLoader.withNativeAdOptions(adOptions)
            val adListener = object : AdListener() {
                // The SDK error code is passed on as its decimal string; for example, code 3
                // becomes "3".
                override fun onAdFailedToLoad(errorCode: Int) {
                    listener?.onBannerFailed(adName, errorCode.toString())
                }

                override fun onAdClicked() {
                    listener?.onBannerClicked(adName, adUnitId)
                }
            }
            adLoader.withAdListener(adListener).build()
                .loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onBannerFailed(adName, "sdk异常")
        }
    }

    /**
     * 加载 admob 普通横幅广告
     */
    private fun loadBannerAd() {
        val adUnitId = proxy.adConfigItem.adUnitId
        val adName = proxy.tag
        listener?.onBannerRequested(adName, adUnitId)
        val adView = AdView(App.get())
        // Uses the fixed standard banner size, and the unit id is set before loadAd runs.
        adView.adSize = AdSize.BANNER
        adView.adUnitId = adUnitId

        // 未满同意年龄标签
        val extras = Bundle()
        val TAG_FOR_UNDER_AGE_OF_CONSENT = "tag_for_under_age_of_consent"
        // Every standard banner request is tagged under the age of consent through the network
        // extras and as child-directed on the builder, whatever the AgeSetting result in
        // startRequest.
        extras.putBoolean(TAG_FOR_UNDER_AGE_OF_CONSENT, true)

        val adRequestBuilder = AdRequest.Builder()
            .tagForChildDirectedTreatment(true)
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        // In debug builds the hashed device id is added as a test device.
        if (App.get().debug) {
            adRequestBuilder.addTestDevice(getTestDeviceId(App.get()))
        }
        val adRequest = adRequestBuilder.build()
        try {
            adView.adListener = object : AdListener() {
                // Shared by the load and failure callbacks, so only the first outcome is reported;
                // later callbacks on the same AdView neither replace wrapper nor send another
                // shown or failed event.
                var isLoaded: Boolean = false
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    if (!isLoaded) {
                        isLoaded = true
                        wrapper = AdmobBannerView(adView)
                        listener?.onBannerShown(adName, adUnitId)
                    }
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    if (!isLoaded) {
                        isLoaded = true
                        listener?.onBannerFailed(adName, errorCode.toString())
                    }
                }

                // Opening the ad counts as a click, and it is reported every time because it is
                // not guarded by isLoaded.
                override fun onAdOpened() {
                    super.onAdOpened()
                    // banner 被点击
                    listener?.onBannerClicked(adName, adUnitId)
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    LogUtil.e("BannerManager", "Impression")
                }
            }
            adView.loadAd(adRequest)
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onBannerFailed(adName, "sdk异常")
        }
    }

    /**
     * Only drops the reference; nothing here destroys the AdView or the native ad.
     */
    override fun release() {
        wrapper = null
    }

    override fun startRequest() {
        try {
            MobileAds.initialize(App.get(), proxy.adConfigItem.adAppId)

            // 设置未成年标签
            val hasPlugin = PluginUtil.getPlugin("AgeSetting") != null
            if (hasPlugin) {
                // Starts from the current global configuration, so its other settings are kept and
                // only the child-directed tag is overwritten.
                val rcBuilder = MobileAds.getRequestConfiguration().toBuilder()
                val isLowAge: Boolean = AgeSettingPao.isLowAge()
                if (isLowAge) {
                    rcBuilder.setTagForChildDirectedTreatment(
                        RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
                    )
                    LogUtil.inter(
                        "Admob initSDK RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE"
                    )
                } else {
                    rcBuilder.setTagForChildDirectedTreatment(
                        RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
                    )
                    LogUtil.inter(
                        "Admob initSDK RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE"
                    )
                }
                MobileAds.setRequestConfiguration(rcBuilder.build())
            }

        } catch (e: Exception) {
            // Initialization failures are only logged, so loadBanner can still be called afterwards.
            e.printStackTrace()
        }
    }

    override fun onLoadStarted() {
        // Compared as a string, so only exactly "5" selects the native path; null or any other
        // value falls back to the standard banner.
        if (proxy.adConfigItem.adFormat == "5") {
            // 原生模式
            loadNativeAd()
        } else {
            loadBannerAd()
        }
    }

    override fun getBannerView(): BannerWrapper? {
        return wrapper
    }

    private fun getTestDeviceId(context: Context): String? {
        val contentResolver = context.getContentResolver()
        var deviceId: String? = if (contentResolver != null)
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        else null
        // A missing ANDROID_ID and a device name starting with "generic" both hash the text
        // "emulator", so all such devices share one test id.
        if (deviceId == null || Build.DEVICE.startsWith("generic")) {
            deviceId = "emulator"
        }
        return md5Hex(deviceId)
    }

    private fun md5Hex(deviceId: String): String? {
        // Two attempts: a NoSuchAlgorithmException is retried once and then gives null, while an
        // ArithmeticException returns null at once.
        for (attempt in 0..1) {
            try {
                val digest = MessageDigest.getInstance("MD5")
                digest.update(deviceId.toByteArray())
                // The 16-byte digest is read as a positive BigInteger and printed as uppercase hex
                // padded to 32 digits, so a digest with a leading zero byte still gives 32
                // characters.
                return String.format(
                    Locale.US,
                    "%032X",
                    BigInteger(1, digest.digest())
                )
            } catch (e: NoSuchAlgorithmException) {
                // 重试
            } catch (e: ArithmeticException) {
                return null
            }
        }
        return null
    }
}
