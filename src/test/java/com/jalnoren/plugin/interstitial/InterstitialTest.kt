/*
 * Checks the interstitial plugin through InterstitialPao. Its config list puts first an advertiser
 * that no plugin serves and then AdMob, so loading must fall through to unit i1. Every test starts
 * from load(), which builds the main activity, initialises that list and lets the loads run on the
 * main looper. The tests follow an ad from showNative to the native ad activity and its close
 * callback. They also check that closing a shown ad restarts loading at the first config, and that
 * showInspireVideo falls back to the interstitial when no rewarded video is loaded.
 */
package com.jalnoren.plugin.interstitial

import android.os.Looper
import android.view.ViewGroup
import com.google.gson.Gson
import com.jalnoren.app.MainActivity
import com.jalnoren.base.BasePlugin
import com.jalnoren.bbmodule.system.route.Router
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IInterstitial
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.interfaces.IRewardedVideo
import com.jalnoren.managers.PluginManager
import com.jalnoren.plugin.admob.activity.UnifiedNativeAdActivity
import com.jalnoren.plugins.pao.InterstitialPao
import com.jalnoren.utils.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterstitialTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds an AdConfigItemBean with Gson. Format "2" and the app id are fixed; only the
     * advertiser type and unit id vary between configs.
     */
    private fun config(type: String, unit: String) = Gson().fromJson(
        """{"advertiserType":"$type","adFormat":"2","adAppId":"app","adUnitId":"$unit"}""", AdConfigItemBean::class.java
    )

    /**
     * The next intent the application recorded. Robolectric does not launch it, so tests build the
     * activity from it themselves.
     */
    private fun startedActivity() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun route(action: String) = Router.text(Router.get().route("platform", action, "{}"))

    /** An advertiser no plugin serves ("15"), then AdMob ("8"). */
    @Before
    fun load() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        InterstitialPao.initInterstitialAd(2, listOf(config("15", "i0"), config("8", "i1")), false)
        idle()
        // Called with its result ignored and then idled, so any work it queues has finished before
        // the tests ask again.
        InterstitialPao.isLoaded()
        idle()
    }

    @Test
    fun theAdmobAdLoadsAndShowNativeOpensItAndCallsBackOnClose() {
        assertTrue(InterstitialPao.isLoaded())
        val events = ArrayList<String>()
        InterstitialPao.showNative(object : IRewardedVideo.Callback {
            override fun sendShow(adName: String, adId: String) { events.add("show $adName $adId") }
            override fun sendClose(adName: String, adId: String, isReward: Boolean) { events.add("close $adName $adId") }
        })
        idle()
        val ad = Robolectric.buildActivity(UnifiedNativeAdActivity::class.java, startedActivity()).setup()
        assertEquals(listOf("show Admob i1"), events)
        // One show leaves the BIAP_ST counter in SpUtil at 1.
        assertEquals(1, SpUtil.getInt("BIAP_ST", 0))
        // The content frame's first child holds a column, and clicking that column's first child
        // closes the ad.
        val column = (ad.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        column.getChildAt(0).performClick()
        assertTrue(ad.get().isFinishing)
        // sendClose arrives only once the ad activity is paused, stopped and destroyed; until then
        // only the show was reported.
        ad.pause().stop().destroy()
        assertEquals(listOf("show Admob i1", "close Admob i1"), events)
    }

    /** A network ("16") whose ad loads at once and is gone once shown and closed. */
    @Test
    fun closingAShownAdStartsOneLoadAtTheFirstConfig() {
        val loads = ArrayList<String>()
        var loaded = false
        // A fake plugin registered under that name. Its load succeeds at once. Showing it clears
        // the load record, marks it unloaded and reports the close.
        PluginManager.get().register("Vungle", object : BasePlugin(), IInterstitial {
            override fun check(appId: String, unitId: String) = true
            override fun init(callback: IInterstitialCallback, adFormat: String, appId: String, unitId: String) {
                loads.add(unitId); loaded = true; callback.loadSuccess("Vungle", unitId)
            }
            override fun isLoaded(unitId: String) = loaded
            override fun show(unitId: String, callback: IInterstitialCallback) {
                loads.clear(); loaded = false; callback.sendCloseCb("Vungle", unitId)
            }
        })
        // Trace: init loads v0, so loads holds [v0]. show clears loads, and the close starts one
        // load, again at v0, which succeeds and stops there. Hence [v0].
        InterstitialPao.initInterstitialAd(2, listOf(config("16", "v0"), config("16", "v1"), config("16", "v2")), false)
        InterstitialPao.showNative(null)
        idle()
        assertEquals(listOf("v0"), loads)
    }

    @Test
    fun showInspireVideoPlaysTheInterstitialWhenNoRewardedVideoIsLoaded() {
        val engine = ArrayList<String>()
        Router.get().setEngineListener { engine.add(it.toString()) }
        // No rewarded video is loaded, but the AdMob interstitial is, so this answers "true".
        assertEquals("true", route("isPlayInspireVideo"))
        route("showInspireVideo")
        idle()
        val started = startedActivity()
        assertEquals(UnifiedNativeAdActivity::class.java.name, started.component!!.className)
        Robolectric.buildActivity(UnifiedNativeAdActivity::class.java, started).setup()
        // The engine is told of a rewarded show, carrying the interstitial's advertiser and unit.
        assertEquals(listOf("rewardedVideoShow:Admob,i1"), engine)
    }
}
