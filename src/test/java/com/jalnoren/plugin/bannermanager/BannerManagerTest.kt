/*
 * Checks the banner plugin under Robolectric. Every test starts with a main activity set up
 * through resume, which has already asked for a banner. Configs are built as JSON by banner() and
 * handed to BannerManagerPao. Results are read from the views produced, the pause state of the
 * AdView inside them, and the analytics events they record. Unit ids added to
 * MobileAds.FAILING_AD_UNIT_IDS make their loads fail; clear() empties that set and resets the Rx
 * hooks after each test, so neither carries into the next.
 */
package com.jalnoren.plugin.bannermanager

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.gson.Gson
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.app.App
import com.jalnoren.app.MainActivity
import com.jalnoren.base.BaseBaseBanner
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.managers.PluginManager
import com.jalnoren.plugin.bannermanager.admobviews.AdmobNativeBanner
import com.jalnoren.plugin.debugsystem.manage.CommandManager
import com.jalnoren.plugins.pao.BannerManagerPao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers
import rx.schedulers.TestScheduler
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BannerManagerTest {
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read from the controller each time, so it always refers to the activity the controller
     * pauses and resumes.
     */
    private val main get() = controller.get()

    @Before
    fun start() {
        // setup runs create, start and resume, so the activity's banner request is already under
        // way when a test begins.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The defaults give a banner that the events below name Admob, with both app id and unit id
     * set. bannerType is left unquoted in the JSON because the bean holds it as a number.
     */
    private fun banner(unit: String, format: String = "2", type: String = "8", appId: String = "app", bannerType: Int = 0) =
        Gson().fromJson(
            """{"advertiserType":"$type","adFormat":"$format","adAppId":"$appId","adUnitId":"$unit","bannerType":$bannerType}""",
            AdConfigItemBean::class.java
        )

    @After
    fun clear() {
        MobileAds.FAILING_AD_UNIT_IDS.clear()
        RxJavaHooks.reset()
    }

    /** The banner the main activity asked for as it resumed, made while its ad was still loading. */
    private fun mainBanner(): ViewGroup {
        // Idling lets the load finish and the banner be placed before the content view is looked
        // up; the !! fails the test if none was added.
        idle()
        return main.findViewById<ViewGroup>(com.jalnoren.plugin.admanager.R.id.admanager_fl_content)!!
    }

    @Test
    fun bannerAskedToShowShowsOnceLoaded() {
        assertEquals(View.VISIBLE, (mainBanner().parent as View).visibility)
    }

    @Test
    fun shownBannerPausesAndResumesWithItsActivity() {
        // The content holds a wrapper whose first child is the AdView.
        val adView = (mainBanner().getChildAt(0) as ViewGroup).getChildAt(0) as AdView
        controller.pause()
        assertTrue(adView.isPaused)
        controller.resume()
        assertFalse(adView.isPaused)
    }

    @Test
    fun initAdShowsTheNextLoadedBannerOnTheMainActivityAndPausesIt() {
        // b1 fails, so initAd records the failure and goes on to load b2, which is the ad handed
        // out below.
        MobileAds.FAILING_AD_UNIT_IDS.add("b1")
        AiolosAnalytics.EVENTS.clear()
        BannerManagerPao.initAd(listOf(banner("b1"), banner("b2")))
        idle()
        // The failure event ends with the network name and error code 3.
        assertTrue(AiolosAnalytics.EVENTS.any { it.endsWith("失败, Admob_3]") })
        val view = BannerManagerPao.createBannerView() as BaseBaseBanner
        // Attached to the activity so that the pause and resume calls act on a view that is on
        // screen.
        main.addContentView(view, ViewGroup.LayoutParams(-1, -2))
        val adView = view.getChildAt(0) as AdView
        assertEquals("b2", adView.adUnitId)
        assertEquals("Ad", (adView.getChildAt(0) as TextView).text)
        view.onPause()
        assertTrue(adView.isPaused)
        view.onResume()
        assertFalse(adView.isPaused)
    }

    @Test
    fun removingAShownBannerDuringALoadReportsNoFailureAndStartsNoSecondLoad() {
        mainBanner()
        BannerManagerPao.initAd(listOf(banner("r1"), banner("r2")))
        idle()
        // The first view handed out is attached; the second call takes the other loaded banner.
        val shown = BannerManagerPao.createBannerView()!!
        main.addContentView(shown, ViewGroup.LayoutParams(-1, -2))
        BannerManagerPao.createBannerView()
        // Cleared so that only events caused by the removal are checked.
        AiolosAnalytics.EVENTS.clear()
        (shown.parent as ViewGroup).removeView(shown)
        idle()
        // Neither a failure event nor an r2 event may follow the removal.
        assertFalse(AiolosAnalytics.EVENTS.any { it.contains("失败") || it.endsWith("Admob_r2]") })
    }

    @Test
    fun bannerBoundOnceItsAdLoadedAsksForTheNextAdWhenRemoved() {
        val banner = mainBanner().getChildAt(0)
        AiolosAnalytics.EVENTS.clear()
        (banner.parent as ViewGroup).removeView(banner)
        idle()
        assertTrue(AiolosAnalytics.EVENTS.any { it.contains("成功") })
    }

    @Test
    fun bannerTypeOneReportsItsEventsToTheAdManagerCallback() {
        val events = ArrayList<String>()
        // A dynamic proxy records each IBannerCallback call as the method name followed by its
        // argument list, and returns null.
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IBannerCallback::class.java)) { _, m, a ->
            events.add(m.name + a.toList()); null
        } as IBannerCallback
        // Without bannerType 1, no view is made for the callback.
        assertNull(BannerManagerPao.createBannerView(banner("t1"), callback))
        val view = BannerManagerPao.createBannerView(banner("t1", bannerType = 1), callback) as ViewGroup
        idle()
        ((view.getChildAt(0) as AdView).getChildAt(0)).performClick()
        assertEquals(listOf("onRequest[Admob]", "onCreate[Admob]", "onExposure[Admob]", "onClick[Admob]"), events)

        events.clear()
        MobileAds.FAILING_AD_UNIT_IDS.add("t2")
        val failing = BannerManagerPao.createBannerView(banner("t2", bannerType = 1), callback) as BaseBaseBanner
        idle()
        // Destroyed after the failure; the list shows that no event follows onError.
        failing.onDestroy()
        assertEquals(listOf("onRequest[Admob]", "onError[Admob, 3]"), events)
    }

    @Test
    fun unsupportedOrInvalidConfigsBuildNoAdapterAndTheDebugPageListsTheRest() {
        // Type 15 is not served and x2 has an empty app id, so only x3 gets an adapter. The debug
        // page created by onCreate then lists just that one, as loaded.
        BannerManagerPao.initAd(listOf(banner("x1", type = "15"), banner("x2", appId = ""), banner("x3")))
        idle()
        App.getDebugConfig().isOpenDebug = true
        PluginManager.get().getPlugin("BannerManager").onCreate()
        val page = CommandManager.getInstance().commandPages.first { it.title == "Banner管理" }
        assertEquals("广告位: Admob x3: 已加载", page.groups.last().commands[0].text)
    }

    @Test
    fun nativeFormatShowsTheNativeAdInItsLayout() {
        // Format 5 produces a native banner, whose headline view shows the ad's text.
        BannerManagerPao.initAd(listOf(banner("n1", format = "5")))
        idle()
        val native = (BannerManagerPao.createBannerView() as ViewGroup).getChildAt(0) as AdmobNativeBanner
        assertEquals("Test ad", native.findViewById<TextView>(R.id.ad_headline)!!.text)
    }

    @Test
    fun nativeBannerKeepsItsFirstAdUntilItsRefreshInterval() {
        val clock = TestScheduler()
        RxJavaHooks.setOnComputationScheduler { clock }
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
        val ad = UnifiedNativeAd(null)
        val native = AdmobNativeBanner(main, ad, "n2")
        idle()
        assertSame(ad, native.unifiedNativeAd)
        // After 30 clock seconds the banner holds a different ad; before that it keeps the one it
        // was built with.
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        idle()
        assertNotSame(ad, native.unifiedNativeAd)
    }
}
