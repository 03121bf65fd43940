package com.jalnoren.plugin.startupview;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.bbmodule.system.route.Router;
import com.jalnoren.bean.ADMaterialType;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.bean.GoogleDataBean;
import com.jalnoren.bean.MaterialBean;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.admanager.PluginAdManager;
import com.jalnoren.plugin.googleverify.activity.VerifyActivity;
import com.jalnoren.plugin.startupview.ad.StartupAd;
import com.jalnoren.plugin.startupview.media.MusicPlayer;
import com.jalnoren.plugin.startupview.player.MediaPlayerContracts;
import com.jalnoren.plugin.startupview.widget.StartupADVideoView;
import com.jalnoren.plugin.startupview.widget.StartupImageView;
import com.jalnoren.plugin.startupview.widget.StartupVideoView;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.jalnoren.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupViewTest {
    /**
     * Engine calls collected in order; the hand-over shows up as "gameStart:".
     */
    private final List<Object> engine = new ArrayList<>();

    /** The domestic edition, whose ad data come from BBAdSystemPao (a copy: the manifest's bundle stays). */
    @Before
    public void setUp() {
        App.get().METADATA = new Bundle(App.get().METADATA);
        App.get().METADATA.putBoolean("INTERNATIONAL", false);
        BBAdSystemPao.DATA.clear();
        Router.get().setEngineListener(engine::add);
    }

    /** Other tests' apps start with no ad data. */
    @After
    public void tearDown() {
        BBAdSystemPao.DATA.clear();
        GoogleAdPao.DATA.clear();
    }

    /**
     * A fixed domestic ad with id ad-1, this app's package as appKey, parent-verify and mark flags
     * "1", and one material. The /media paths match those that the video tests register with
     * ShadowMediaPlayer.
     */
    private static DomesticDataBean ad(String adType, ADMaterialType type) {
        DomesticDataBean bean = new DomesticDataBean();
        bean.adType = adType;
        bean.adID = "ad-1";
        bean.appKey = App.get().packName;
        bean.openType = "2";
        bean.isParentVerify = "1";
        bean.showMark = "1";
        bean.appLink = "https://example.com/ad";
        bean.folderPath = "/media";
        bean.localImagePath = "/media/ad.png";
        MaterialBean material = new MaterialBean();
        material.image = "ad.png";
        material.video = "ad.mp4";
        material.aDMaterialType = type;
        bean.mvMaterialList = Collections.singletonList(material);
        return bean;
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The splash view sits directly in the decor view. This returns the first child of the given
     * type, or null once no splash is shown.
     */
    private static <T extends View> T splash(Activity activity, Class<T> type) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (type.isInstance(decor.getChildAt(i))) return type.cast(decor.getChildAt(i));
        }
        return null;
    }

    private static void wifi(boolean on) {
        ConnectivityManager cm = App.get().getSystemService(ConnectivityManager.class);
        // A connected network of type WIFI or MOBILE; StartupAd's media rule reads the type.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void defaultSplashShowsLogoAndCopyrightThenHandsOverToTheGame() {
        MainActivity activity = start();
        StartupImageView view = splash(activity, StartupImageView.class);
        assertEquals(View.VISIBLE, view.findViewById(R.id.logoIv).getVisibility());
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertTrue(((TextView) view.findViewById(R.id.copyRightTv)).getText().toString().contains(year));

        // Six seconds of looper time is long enough for the default splash to end and remove
        // itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(engine.contains("gameStart:"));
        assertNull(view.getParent());
    }

    @Test
    public void imageAdShowsWithMarkAndItsClickVerifiesThenOpensTheAd() {
        BBAdSystemPao.onHandleData(ad("ad", ADMaterialType.IMAGE), "1");
        MainActivity activity = start();
        StartupImageView view = splash(activity, StartupImageView.class);
        assertEquals(View.VISIBLE, view.findViewById(R.id.bgIv).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.adTipIv).getVisibility());

        // With isParentVerify "1", the click first starts VerifyActivity for a result with request
        // code 8101, not the ad.
        view.findViewById(R.id.bgIv).performClick();
        ShadowActivity.IntentForResult verify = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VerifyActivity.class.getName(), verify.intent.getComponent().getClassName());
        assertEquals(8101, verify.requestCode);

        // RESULT_FIRST_USER is 1, the code a right answer returns in VerifyActivityTest. Only then
        // is the ad's link opened, as an intent with that data.
        shadowOf(activity).receiveResult(verify.intent, Activity.RESULT_FIRST_USER, null);
        Intent opened = shadowOf(App.get()).getNextStartedActivity();
        assertEquals("https://example.com/ad", opened.getDataString());
    }

    /** The video ad's splash, its surface created; the video's first frame shows at 100 ms. */
    private static StartupVideoView videoSplash() {
        BBAdSystemPao.onHandleData(ad("ad", ADMaterialType.VIDEO), "1");
        // A 2000 ms clip with no preparation delay. The first-frame info fires at 100 ms.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(2000, 0);
        info.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // Registered under folderPath plus the material's video name, the path the splash plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/media/ad.mp4"), info);
        StartupVideoView view = splash(start(), StartupVideoView.class);
        StartupADVideoView video = view.findViewById(R.id.videoView);
        // Robolectric never creates a surface, so the fake holder's callbacks are fired by hand. A
        // copy is iterated in case a callback changes the list.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(video)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
        return view;
    }

    @Test
    public void videoAdPlaysThroughTheVideoViewsThenHandsOverToTheGame() {
        StartupVideoView view = videoSplash();
        StartupADVideoView video = view.findViewById(R.id.videoView);
        // At 1 s the 2000 ms clip is still playing and the game has not started. At 3 s it has
        // ended and the splash is gone.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(video.isPlaying());
        assertFalse(engine.contains("gameStart:"));

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(engine.contains("gameStart:"));
        assertNull(view.getParent());
    }

    @Test
    public void videoViewTellsStartAtTheFirstFrameStopOnPauseAndCompletionAtTheEnd() {
        StartupADVideoView video = videoSplash().findViewById(R.id.videoView);
        Set<String> hooks = new LinkedHashSet<>(); // the shadow player may repeat an info event
        // A proxy listener that records each method name called on it. The LinkedHashSet keeps
        // first-call order.
        video.setCallback((MediaPlayerContracts.MediaPlayerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MediaPlayerContracts.MediaPlayerListener.class}, (proxy, method, args) -> hooks.add(method.getName())));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        video.pause();
        video.start();
        // After 1 s of play, then pause, start and two more seconds, the hooks must run in this
        // exact order.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("onPrepared", "onStart", "onStop", "onCompletion"), new ArrayList<>(hooks));
    }

    @Test
    public void videoOrAudioAdThatCannotPlayStillHandsOverToTheGame() {
        // The data source throws on preparation, and the splash must still hand over.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/media/ad.mp4"), new IOException("no file"));
        videoSplash();
        assertTrue(engine.contains("gameStart:"));

        engine.clear();
        // The same holds for an image-and-audio ad.
        BBAdSystemPao.onHandleData(ad("ad", ADMaterialType.IMAGE_AND_AUDIO), "1");
        start();
        assertTrue(engine.contains("gameStart:"));
    }

    @Test
    public void musicPlayerTellsTheStartOfAnAudio() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/media/ad.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<String> hooks = new ArrayList<>();
        MusicPlayer player = new MusicPlayer();
        player.setCallback(new MusicPlayer.PlayerCallback() {
            @Override public void onPlayStarted() { hooks.add("started"); }
            @Override public void onPlayCompleted() { hooks.add("completed"); }
        });
        player.playFromFile("/media/ad.mp3");
        // Checked without idling the looper, so "started" must come within playFromFile, and
        // completion not yet.
        assertEquals(Collections.singletonList("started"), hooks);
    }

    @Test
    public void thirdPartyAdAsksTheAdManagerAndEndsWithIt() {
        BBAdSystemPao.onHandleData(ad("thirdad", ADMaterialType.IMAGE), "1");
        List<ViewGroup> asked = new ArrayList<>();
        // Records the container the splash asks to fill, then forwards to the plugin registered as
        // GDT.
        PluginManager.get().register("AdManager", new PluginAdManager() {
            @Override
            public void showOpenScreen(ViewGroup container, IShowOpenScreenCallback callback) {
                asked.add(container);
                ((IOpenScreen) PluginManager.get().getPlugin("GDT")).showOpenScreen(container, callback);
            }
        });
        MainActivity activity = start();
        StartupImageView view = splash(activity, StartupImageView.class);
        // The container is placed inside the splash's adParentRl.
        assertEquals(view.findViewById(R.id.adParentRl), asked.get(0).getParent());
        // The third-party path logs an analytics event carrying this id.
        assertTrue(AiolosAnalytics.EVENTS.toString().contains("17cf83c05dcc47de92c4d1bac5a9b25f"));

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(engine.contains("gameStart:"));
        assertNull(view.getParent());
    }

    @Test
    public void thirdPartyAdNotReadyStillEndsTheSplash() {
        // With this state stored, no third-party splash is shown at all, and the game starts after
        // one idle.
        SpUtil.putString("thirdad_startup_state", "0");
        BBAdSystemPao.onHandleData(ad("thirdad", ADMaterialType.IMAGE), "1");
        MainActivity activity = start();
        shadowOf(getMainLooper()).idle();
        assertTrue(engine.contains("gameStart:"));
        assertNull(splash(activity, StartupImageView.class));
    }

    @Test
    public void internationalThirdAdSplashCountsDownToTheGame() {
        // The international flag switches the source to GoogleAdPao, whose bean only names its
        // type.
        App.get().METADATA.putBoolean("INTERNATIONAL", true);
        GoogleDataBean bean = new GoogleDataBean();
        bean.adType = "thirdad";
        GoogleAdPao.onHandleGoogleData(bean, "1");
        start();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(engine.contains("gameStart:"));
    }

    @Test
    public void selfPromotionClickOpensTheAppOncePerSecond() {
        wifi(true);
        BBAdSystemPao.onHandleData(ad("selfad", ADMaterialType.IMAGE), "1");
        MainActivity activity = start();
        View image = splash(activity, StartupImageView.class).findViewById(R.id.bgIv);
        // Two clicks in a row: the appKey is this app's own package, so the first click opens
        // MainActivity, and the second, within a second, opens nothing.
        image.performClick();
        image.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(App.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(App.get()).getNextStartedActivity());
    }

    @Test
    public void adDataObjectParsesAndEmptyDataClearsAnEarlierAd() {
        BBAdSystemPao.onHandleData(ad("ad", ADMaterialType.IMAGE), "1");
        StartupAd.INSTANCE.loadData();
        assertEquals("ad-1", StartupAd.INSTANCE.getAdMedia().adID);
        // With the data cleared, loadData must also drop the ad it parsed before.
        BBAdSystemPao.DATA.clear();
        StartupAd.INSTANCE.loadData();
        assertNull(StartupAd.INSTANCE.getAdMedia());
    }

    @Test
    public void adDataOfAnotherShapeLeavesNoAd() {
        DomesticDataBean bean = ad("ad", ADMaterialType.IMAGE);
        // A raw cast lets a list of strings stand in for material beans. loadData must leave no ad
        // rather than fail.
        bean.mvMaterialList = (List) Collections.singletonList("ad.png");
        BBAdSystemPao.onHandleData(bean, "1");
        StartupAd.INSTANCE.loadData();
        assertNull(StartupAd.INSTANCE.getAdMedia());
    }

    @Test
    public void adsAlwaysLoadMediaAndOtherTypesOnlyOnWifi() {
        // On mobile, "ad" and "thirdad" may load media but "selfad" may not. On wifi it is true
        // even for the selfad data loaded last.
        wifi(false);
        for (String type : new String[]{"ad", "thirdad", "selfad"}) {
            BBAdSystemPao.onHandleData(ad(type, ADMaterialType.IMAGE), "1");
            StartupAd.INSTANCE.loadData();
            assertEquals(!type.equals("selfad"), StartupAd.INSTANCE.getCanLoadMedia());
        }
        wifi(true);
        assertTrue(StartupAd.INSTANCE.getCanLoadMedia());
    }

    @Test
    public void copyrightCarriesThisYearInTheEditionsText() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(App.get().getString(R.string.copyright, year), StartupAd.INSTANCE.getCopyright());
        App.get().METADATA.putBoolean("LY", true);
        assertEquals(App.get().getString(R.string.copyright_ly, year), StartupAd.INSTANCE.getCopyright());
    }
}
