/*
 * Runs the ad manager plugin under Robolectric against a local config server that is started once
 * for the class; the server's address reaches the app through the jalnoren.base.url system
 * property. AdController, OpenScreenManager and BannerManager are singletons that outlive each
 * test's app. Before every test, the code waits for the OkHttp client's in-flight calls to drain,
 * then copies a freshly constructed instance's fields over each singleton. Tests then either let
 * the app's own start fetch the switch and ad-list answers and poll the stored results with await,
 * or call the managers directly with configs parsed from inline JSON. The banner timing tests swap
 * RxJava's computation scheduler for a TestScheduler and step it in lockstep with the main looper.
 */
package com.jalnoren.plugin.admanager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bbmodule.system.route.Router;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.admanager.callback.AdConfigStateCallback;
import com.jalnoren.plugin.admanager.config.AdSwitchManager;
import com.jalnoren.plugin.admanager.config.BannerManager;
import com.jalnoren.plugin.admanager.config.IpRegionRequest;
import com.jalnoren.plugin.admanager.config.OpenScreenManager;
import com.jalnoren.plugin.admanager.config.ShutdownAdHelper;
import com.jalnoren.plugin.admanager.config.VideoPatchHelper;
import com.jalnoren.plugin.admanager.control.AdController;
import com.jalnoren.plugin.admanager.util.AdSwitch;
import com.jalnoren.plugins.interfaces.IBannerManager;
import com.jalnoren.plugins.interfaces.IInterstitial;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.server.ConfigServer;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.downloadutils.ApiManager;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * The ad manager as the app starts it, against the config server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Kept so that a test which points the base URL property elsewhere can restore it afterwards.
     */
    private static String serverUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port returned by ConfigServer.start is joined into the base URL. The app reads the
        // property when it makes a request, so changing it mid-test redirects the next fetch.
        serverUrl = "http://127.0.0.1:" + ConfigServer.start(0) + "/";
        System.setProperty("jalnoren.base.url", serverUrl);
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared as well, so later test classes in the same JVM don't send
        // requests to a stopped server.
        ConfigServer.stop();
        System.clearProperty("jalnoren.base.url");
    }

    /**
     * The singletons outlive the app of an earlier test: let the answers still on their way land,
     * then start this test on fresh state.
     */
    @Before
    public void settle() throws Exception {
        // Order matters: the previous test's calls must finish, then their callbacks must run on
        // the main looper, and only then are the singletons reset. Otherwise a late answer would
        // write into the fresh state.
        awaitCalls();
        shadowOf(getMainLooper()).idle();
        freshSingletons();
    }

    /**
     * The answers a test started land before its app is torn down: one landing later can wait on
     * that app's stores forever.
     */
    @After
    public void resetClock() throws Exception {
        // Removes any scheduler hooks a timer test installed, so the next test's Rx work runs on
        // the real schedulers again.
        RxJavaHooks.reset();
        awaitCalls();
    }

    private static void awaitCalls() throws Exception {
        // ApiManager keeps its OkHttpClient in the static CLIENT field. Its dispatcher's
        // runningCallsCount reaches zero once no call is executing; calls still waiting in the
        // dispatcher's queue are not part of that count.
        Field client = ApiManager.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        await(() -> ((OkHttpClient) get(client)).dispatcher().runningCallsCount() == 0);
    }

    /**
     * Reads a static field by passing a null owner.
     */
    private static Object get(Field field) {
        return get(field, null);
    }

    /**
     * Wraps the checked IllegalAccessException so that field reads can sit inside the
     * BooleanSupplier lambdas passed to await.
     */
    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Resets each singleton in place rather than swapping in a new object, so references that
     * other code already holds see the reset state. A new instance is built through the
     * no-argument constructor, and every instance field is copied across. Static fields are
     * skipped.
     */
    private void freshSingletons() throws Exception {
        for (Object singleton : new Object[]{AdController.getInstance(), OpenScreenManager.getInstance(), BannerManager.getInstance()}) {
            Constructor<?> constructor = singleton.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object fresh = constructor.newInstance();
            for (Field field : singleton.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(singleton, field.get(fresh));
                }
            }
        }
    }

    /**
     * The app (an international edition by its manifest) started as the domestic edition.
     */
    private void domesticStart() throws Exception {
        // The metadata is switched first so that init reads the domestic setting. The reset in
        // between clears whatever the app's own start already put into the singletons.
        domestic();
        freshSingletons();
        AdController.getInstance().init();
    }

    /**
     * The app's settings as the domestic edition's (a copy: the manifest's bundle outlives the app).
     */
    private static void domestic() {
        App.get().METADATA = new Bundle(App.get().METADATA);
        App.get().METADATA.putBoolean("INTERNATIONAL", false);
    }

    /**
     * Polls up to 250 times at 20 ms intervals, about five seconds in all. After each sleep it
     * runs queued main-looper work, so callbacks that network threads posted get delivered. The
     * final assertTrue fails the test if the condition never came true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The domestic edition, with the banners' timers on a clock the test moves.
     */
    private static TestScheduler domesticOnTestClock() {
        domestic();
        TestScheduler clock = new TestScheduler();
        // The banners' timers run on the computation scheduler, which now advances only through
        // clock.advanceTimeBy. IO work runs at once on the calling thread, so loads finish
        // synchronously.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        return clock;
    }

    private static AdConfigItemBean item(String json) {
        // Gson parses leniently, so the tests can write configs as single-quoted, unquoted-key
        // JSON.
        return new Gson().fromJson(json, AdConfigItemBean.class);
    }

    @Test
    public void switchAnswerIsStoredAndReadBack() throws Exception {
        // Waits on inspire_state as the sign that the switch answer has been stored; the other
        // keys are then read without waiting.
        await(() -> SpUtil.getString("inspire_state", null) != null);
        assertEquals("1", SpUtil.getString("admanager_4", null));
        assertTrue(AdSwitch.isBannerCloseButtonOpen());
        assertTrue(AdSwitch.isShutdownAdOpen());
        assertFalse(AdSwitch.isAdType22Enabled());
        assertFalse(AdManagerPao.isMediaMvReOpen());
        assertTrue(AdManagerPao.isInspireOpen());
    }

    @Test
    public void ipRegionIsStored() throws Exception {
        domesticStart();
        // The city name is empty until the region answer lands, so it is what the test polls on.
        await(() -> !BusinessAdUtil.getCityData().isEmpty());
        assertEquals("广东省", BusinessAdUtil.getProvinceData());
        assertEquals("深圳市", BusinessAdUtil.getCityData());
    }

    @Test
    public void ipRegionNamesMunicipalitiesAndAutonomousRegionsInFull() throws Exception {
        // applyRegion is static, so it is invoked with a null target. Reflection calls it directly
        // with a prepared list, and no network is involved.
        Method apply = IpRegionRequest.class.getDeclaredMethod("applyRegion", List.class);
        apply.setAccessible(true);
        // The second entry is the province and the third the city; the trailing entries are empty.
        // A municipality's short name comes back with the municipal suffix added.
        apply.invoke(null, Arrays.asList("中国", "北京", "北京", "", ""));
        assertEquals("北京市", BusinessAdUtil.getProvinceData());
        // An autonomous region's short name is expanded to its full official name.
        apply.invoke(null, Arrays.asList("中国", "广西", "南宁", "", ""));
        assertEquals("广西壮族自治区", BusinessAdUtil.getProvinceData());
    }

    /** Records what the interstitial and banner manager plugins are handed. */
    static class AdPlugins extends BasePlugin implements IInterstitial, IBannerManager {
        /**
         * Both fields stay null until the matching init call hands over a list, which is what the
         * test polls on.
         */
        List<AdConfigItemBean> interstitials, banners;

        public void initInterstitialAd(int currShowCount, List<AdConfigItemBean> adConfigs, boolean debugMode) {
            interstitials = adConfigs;
        }

        /**
         * Fixed answers: nothing is ever loaded and no banner view is made. Only the lists handed
         * to the two init methods matter here.
         */
        public boolean isLoaded() {
            return false;
        }

        public View createBannerView() {
            return null;
        }

        public View createBannerView(AdConfigItemBean bean, IBannerCallback callback) {
            return null;
        }

        public void initAd(List<AdConfigItemBean> list) {
            banners = list;
        }
    }

    @Test
    public void biapListsReachThePlugins_fromTheServerElseFromAssets() throws Exception {
        // One object is registered under both plugin names, so a single fetch can be checked for
        // both lists.
        AdPlugins plugins = new AdPlugins();
        PluginManager.get().register("Interstitial", plugins);
        PluginManager.get().register("BannerManager", plugins);
        // First round: the server answers, and each list's first unit id comes from it. The
        // rewarded list is read from RewardedVideoPao's static configs instead of from a plugin.
        AdController.getInstance().fetchAdConfig();
        await(() -> plugins.interstitials != null && plugins.banners != null);
        assertEquals("gdt-interstitial", plugins.interstitials.get(0).getAdUnitId());
        assertEquals("admob-rewarded", RewardedVideoPao.configs.get(0).getAdUnitId());
        assertEquals("gdt-banner", plugins.banners.get(0).getAdUnitId());

        // Binding port 0 and closing the socket at once yields a port nothing listens on. The next
        // fetch therefore fails, and the lists come from the app's assets.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("jalnoren.base.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // Cleared so that await waits for the second fetch's lists rather than seeing the first
        // round's.
        plugins.interstitials = plugins.banners = null;
        AdController.getInstance().fetchAdConfig();
        await(() -> plugins.interstitials != null && plugins.banners != null);
        // Restored so that later tests in the class reach the server again.
        System.setProperty("jalnoren.base.url", serverUrl);
        assertEquals("local-interstitial", plugins.interstitials.get(0).getAdUnitId());
        assertEquals("local-rewarded", RewardedVideoPao.configs.get(0).getAdUnitId());
        assertEquals("local-banner", plugins.banners.get(0).getAdUnitId());
    }

    @Test
    public void bannerShowsOnTheMainActivity_closeHidesIt_removeRemovesIt() throws Exception {
        domestic();
        // setup runs the activity through resume, which requests the banner. The close button
        // shows only after the config answer lands and the banner is added, hence the polling.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.admanager_iv_close) != null
                && activity.findViewById(R.id.admanager_iv_close).getVisibility() == View.VISIBLE);
        View content = activity.findViewById(R.id.admanager_fl_content);
        View container = (View) content.getParent();
        assertTrue(((android.view.ViewGroup) content).getChildCount() > 0);

        // Closing hides the content's parent container, not the content view itself.
        activity.findViewById(R.id.admanager_iv_close).performClick();
        assertEquals(View.GONE, container.getVisibility());

        // The activity's toString is the key banners are kept under; removeBanner below uses the
        // same string.
        AdController.getInstance().showBanner(0, activity.toString());
        await(() -> activity.findViewById(R.id.admanager_fl_content) != null);
        View shown = (View) activity.findViewById(R.id.admanager_fl_content).getParent();
        assertEquals(View.VISIBLE, shown.getVisibility());
        // Removing by that key both hides the container and takes the content view out of the
        // hierarchy.
        AdManagerPao.removeBanner(activity.toString());
        assertEquals(View.GONE, shown.getVisibility());
        assertNull(activity.findViewById(R.id.admanager_fl_content));
    }

    @Test
    public void openScreenListReachesOpenScreenManager() throws Exception {
        domesticStart();
        await(AdManagerPao::isOpenScreenReady);
        // SU_UI holds the ad unit id of the open-screen item picked from the server's list.
        assertEquals("gdt-splash", SpUtil.getString("SU_UI", null));
    }

    @Test
    public void openScreenLoadsTheFirstOfANewList() {
        // Two lists in a row: the stored unit id follows the later one, so a new list replaces the
        // earlier pick.
        OpenScreenManager.getInstance().setAdList(Arrays.asList(item("{advertiserType:'13',adFormat:'1',adUnitId:'old'}")));
        OpenScreenManager.getInstance().setAdList(Arrays.asList(item("{advertiserType:'13',adFormat:'1',adUnitId:'new'}")));
        assertEquals("new", SpUtil.getString("SU_UI", null));
    }

    @Test
    public void openScreenErrorIsRecordedWithItsNetwork() throws Exception {
        domesticStart();
        await(AdManagerPao::isOpenScreenReady);
        // An error is recorded as an analytics event carrying the network name and the message
        // after the event id.
        OpenScreenManager.getInstance().onError("GDT", "timeout");
        assertTrue(AiolosAnalytics.EVENTS.contains("recordEvent [56a1c41a-c30f-497a-98bc-08223ec23a09, GDT, timeout]"));
    }

    @Test
    public void internationalAdListIsAskedOfTheServer() throws Exception {
        // Cleared first, so the awaited event must come from this init.
        AiolosAnalytics.EVENTS.clear();
        AdController.getInstance().init();
        // The switch answer's own requests (types 4 and 19) show the ad lists may be asked for.
        await(() -> AiolosAnalytics.EVENTS.contains("recordEvent [638B09EBED74EC990B04258AB7E0DA8F]"));
        // The engine side asks for list type 1 through the router; the answer lands in
        // GoogleAdPao.DATA keyed by that type.
        Router.get().route("platform", "requestAdList", "{\"type\":\"1\"}");
        await(() -> GoogleAdPao.DATA.containsKey("1"));
        // getADData reads the stored list back under kind 1.
        assertTrue(Router.text(Router.get().route("platform", "getADData", "{\"kind\":\"1\"}")).contains("server-startup"));
    }

    @Test
    public void openScreenFallsBackToTheDefaultItemWithoutAConfig() throws Exception {
        // A package name with no config on the server, so the open-screen item falls back to the
        // default, whose type is stored in SU_AT.
        App.get().packName = "com.jalnoren.unknown";
        domesticStart();
        // Await readiness itself: the start's own (international) init may have stored SU_AT already.
        await(() -> AdController.getInstance().isStartUpReady());
        assertEquals("99", SpUtil.getString("SU_AT", null));
    }

    @Test
    public void shutdownAdIsPickedFromTheConfig_andStopsAtItsDailyLimit() throws Exception {
        domesticStart();
        // Waits until the config's shutdown ad has been picked. Each getView after a passing check
        // counts one show, stored under a key ending in the unit id and _show_time.
        await(() -> ShutdownAdHelper.canShowShutdownAd());
        // After two shows the check turns false, so the daily limit in play here is two.
        for (int shown = 0; shown < 2; shown++) {
            assertTrue(ShutdownAdHelper.canShowShutdownAd());
            assertNotNull(ShutdownAdHelper.getView());
            // Runs what getView posted before the next check.
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(2, SpUtil.getInt("1101_gdt-shutdown_show_time", 0));
        assertFalse(ShutdownAdHelper.canShowShutdownAd());
    }

    @Test
    public void shutdownAdWaitsItsShowInterval() {
        // A 300 interval: the first check passes, and an immediate second one is refused because
        // the interval has not yet passed.
        ShutdownAdHelper.selectAndPreload(Arrays.asList(item("{advertiserType:'13',adAppId:'a',adUnitId:'wait',showInterval:'300'}")));
        assertTrue(ShutdownAdHelper.canShowShutdownAd());
        assertFalse(ShutdownAdHelper.canShowShutdownAd());
    }

    @Test
    public void videoPatchIsPickedFromTheConfig_andWaitsItsShowInterval() throws Exception {
        domesticStart();
        await(() -> VideoPatchHelper.isVideoPatchReady());
        // The first view is handed out. Asking again at once yields null, and readiness stays
        // false until the show interval passes.
        assertNotNull(VideoPatchHelper.getVideoPatchView());
        assertNull(VideoPatchHelper.getVideoPatchView());
        assertFalse(VideoPatchHelper.isVideoPatchReady());
    }

    @Test
    public void switchAnswerOfAnUnknownAppStoresNothing() throws Exception {
        // Waits for the app's own switch answer first, so that a late write can't refill ad_banner
        // after the removal below.
        await(() -> SpUtil.getString("ad_banner", null) != null);
        SpUtil.remove("ad_banner");
        App.get().packName = "com.jalnoren.unknown";
        // A one-element array lets the anonymous callback set a flag that the await lambda can
        // read.
        boolean[] done = new boolean[1];
        AdSwitchManager.getInstance().requestOpenType(new AdConfigStateCallback() {
            public void onSuccess() {
                done[0] = true;
            }

            public void onFail(String msg) {
            }
        });
        // onSuccess still runs for an unknown package, but ad_banner is not written.
        await(() -> done[0]);
        assertNull(SpUtil.getString("ad_banner", null));
    }

    @Test
    public void admobServesBannerB() {
        AdConfigItemBean admob = item("{advertiserType:'8',adAppId:'a',adUnitId:'b'}");
        // Of two AdMob items, the one with no app or unit id is passed over in favour of the one
        // with both.
        assertEquals(admob, BannerManager.getInstance().chooseBannerB(null, Arrays.asList(item("{advertiserType:'8'}"), admob)));
    }

    @Test
    public void failingBannerBGivesWayToTheNextBanner_andAloneIsRemovedFromItsActivity() {
        // Each activity gets a failing banner B (bannerType 1). Where a second item follows, that
        // item takes its place and shows its text; alone, the content view is removed from its
        // activity.
        TestScheduler clock = domesticOnTestClock();
        MainActivity withNext = Robolectric.buildActivity(MainActivity.class).create().get();
        MainActivity alone = Robolectric.buildActivity(MainActivity.class).create().get();
        BannerManager.getInstance().showBanner(Arrays.asList(item("{advertiserType:'13',bannerType:1}"), item("{advertiserType:'13'}")),
                0, withNext.toString());
        BannerManager.getInstance().showBanner(Arrays.asList(item("{advertiserType:'13',bannerType:1}")), 0, alone.toString());
        // Steps the looper and the Rx clock together, one second at a time for 200 seconds, so
        // timeouts and retries scheduled on either side run in order.
        for (int second = 0; second < 200; second++) {
            shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
        }
        ViewGroup content = withNext.findViewById(R.id.admanager_fl_content);
        assertEquals("GDT Banner AD", ((TextView) content.getChildAt(0)).getText().toString());
        assertNull(alone.findViewById(R.id.admanager_fl_content));
    }

    @Test
    public void shownBannerStaysWhenTheNextLoadFails() {
        TestScheduler clock = domesticOnTestClock();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        BannerManager.getInstance().showBanner(Arrays.asList(item("{advertiserType:'8',bannerType:1,adAppId:'a',adUnitId:'stays'}")),
                0, activity.toString());
        // The AdMob item loads and is placed on this idle, before its unit is marked as failing.
        shadowOf(getMainLooper()).idle();
        // The next load of the same config, 30 seconds on, fails: the banner shown stays.
        MobileAds.FAILING_AD_UNIT_IDS.add("stays");
        // Stepping a couple of seconds past the reload point makes the failing load happen before
        // the check.
        for (int second = 0; second < 32; second++) {
            shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
        }
        // Taken out again before the asserts, so the failing id doesn't reach later tests.
        MobileAds.FAILING_AD_UNIT_IDS.remove("stays");
        // The content's first child wraps the earlier ad, whose own first child must still hold
        // its views.
        ViewGroup shown = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.admanager_fl_content)).getChildAt(0);
        assertTrue(((ViewGroup) shown.getChildAt(0)).getChildCount() > 0);
    }

    @Test
    public void bannerWithNoAdViewCanBeShownLater() {
        domestic();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // Type 77 yields no ad view. The type 13 call that follows must still show, so the failed
        // attempt doesn't block a later banner for the same activity.
        BannerManager.getInstance().showBanner(Arrays.asList(item("{advertiserType:'77'}")), 0, activity.toString());
        BannerManager.getInstance().showBanner(Arrays.asList(item("{advertiserType:'13'}")), 0, activity.toString());
        assertNotNull(activity.findViewById(R.id.admanager_fl_content));
    }

    @Test
    public void bannerShownBeforeTheConfigPutsTheConfigsBannerBFirstAfter() throws Exception {
        // Waits for the start's switch answer so that its write doesn't land mid-test.
        await(() -> SpUtil.getString("ad_banner", null) != null);
        domestic();
        // A banner asked for before any config has arrived, under a key no activity uses.
        AdController.getInstance().showBanner(0, "none");
        AdController.getInstance().init();
        // bannerBItem and bannerList are read by reflection to see how the second showBanner
        // orders the list once the config has arrived.
        Field bannerB = AdController.class.getDeclaredField("bannerBItem");
        Field bannerList = AdController.class.getDeclaredField("bannerList");
        bannerB.setAccessible(true);
        bannerList.setAccessible(true);
        await(() -> get(bannerB, AdController.getInstance()) != null);
        AdController.getInstance().showBanner(0, "none");
        List<?> list = (List<?>) get(bannerList, AdController.getInstance());
        // The config's banner B goes first, followed by an item of bannerType 0.
        assertEquals("admob-banner-b", ((AdConfigItemBean) list.get(0)).getAdUnitId());
        assertEquals(0, ((AdConfigItemBean) list.get(1)).getBannerType());
    }

    @Test
    public void bannerListKeepsOnlyConfigsAPluginServes() {
        // The AdMob item without ids and the null entry are both dropped, leaving only the type 13
        // item.
        List<AdConfigItemBean> list = BannerManager.getInstance().filterBannerList(Arrays.asList(
                item("{advertiserType:'8'}"), null, item("{advertiserType:'13',adUnitId:'kept'}")));
        assertEquals(1, list.size());
        assertEquals("kept", list.get(0).getAdUnitId());
    }
}
