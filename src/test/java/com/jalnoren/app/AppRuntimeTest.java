/*
 * Runs App's shared runtime under Robolectric: activity tracking, result forwarding to registered
 * plugins, the base-URL choice, BBCallback's failure codes and CountTimeHelp's ticking. The plugin
 * registry and system properties outlive a single test, so each test that changes them undoes the
 * change.
 */
package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.utils.CountTimeHelp;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The shared runtime: App's activities and plugins, settings and the helpers the parts rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRuntimeTest {

    @Test
    public void mainActivityIsTrackedAndHandsResultsToThePlugins() {
        List<Integer> results = new ArrayList<>();
        // A probe plugin records each request code it is handed, proving that activity results
        // reach registered plugins.
        PluginManager.get().register("Probe", new BasePlugin() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                results.add(requestCode);
            }
        });
        // setup drives create, start and resume. After that, App has recorded the activity as both
        // main and current, and can find it by its toString key.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertSame(activity, App.get().mainActivity);
        assertSame(activity, App.get().curActivity);
        assertSame(activity, App.get().getActivityByString(activity.toString()));
        activity.startActivityForResult(new Intent(activity, MainActivity.class), 8001);
        // Delivers result code 1 for the started activity, so the probe should see request code
        // 8001.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1, null);
        assertEquals(List.of(8001), results);
        // After destroy, App drops the activity from both the main slot and the lookup.
        controller.pause().stop().destroy();
        assertNull(App.get().mainActivity);
        assertNull(App.get().getActivityByString(activity.toString()));
        // Unregisters the probe so later tests don't send results to it through the shared
        // PluginManager.
        PluginManager.get().getPlugins().remove("Probe");
    }

    @Test
    public void baseUrlComesFromTheSystemPropertyBeforeTheManifest() {
        // With no property set, the base comes from the manifest's BASE_URL.
        assertEquals("http://127.0.0.1:8765/api/ad_switch", UrlUtil.getAdSwitchUrl());
        System.setProperty("jalnoren.base.url", "http://127.0.0.1:9/x");
        try {
            // The property lacks a trailing slash, so one is added.
            assertEquals("http://127.0.0.1:9/x/", UrlUtil.getURL4JalnorenManager());
        } finally {
            // Cleared in finally so the property can't leak into other tests.
            System.clearProperty("jalnoren.base.url");
        }
    }

    @Test
    public void callbackFailuresCarryTheirCodeBeforeAnUnderscore() {
        List<String> fails = new ArrayList<>();
        BBCallback<String> callback = new BBCallback<String>() {
            @Override
            protected void onSuccess(Call<String> call, Response<String> response) throws Exception {
                throw new Exception("bad body");
            }

            @Override
            protected void onFail(String msg) {
                // Keeps only the code before the first underscore.
                fails.add(msg.substring(0, msg.indexOf("_")));
            }
        };
        callback.onResponse(null, Response.error(404, ResponseBody.create(MediaType.get("text/plain"), "")));
        callback.onFailure(null, new IOException("down"));
        // A success whose onSuccess throws reports code 0.
        callback.onResponse(null, Response.success("{}"));
        assertEquals(List.of("404", "-1", "0"), fails);
    }

    @Test
    public void countdownTicksEachSecondThenFinishes() {
        List<Integer> ticks = new ArrayList<>();
        CountTimeHelp timer = CountTimeHelp.newCountDownHelp(2);
        timer.setOnCountListener(new CountTimeHelp.OnCountListener() {
            @Override
            public void onCount(int secondsRemaining, int hours, int minutes, int seconds) {
                ticks.add(secondsRemaining);
            }

            @Override
            public void onFinish() {
                ticks.add(0);
            }
        });
        timer.start();
        // Advances the main looper's clock five seconds, enough for both ticks and the finish;
        // onFinish adds 0 as the last entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of(2, 1, 0), ticks);
    }
}
