/*
 * Checks the update plugin from two sides: the status the router reports for getAppUpdateStatus,
 * and how handleAppUpdate drives Play's in-app update flow through a FakeAppUpdateManager. A local
 * ConfigServer is started once for the class, and its port reaches the app through the
 * jalnoren.base.url property. UpdateManager.INSTANCE is a singleton holding both the server's
 * UpdateDataBean and Play's update info, so every test resets both afterwards. Tests that need
 * Play first build the main activity, then install the fake and hand its update info to the app's
 * listener before calling any route.
 */
package com.jalnoren.plugin.googleupdate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.bbmodule.system.route.Router;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.googleupdate.analytics.UpdateInfoListener;
import com.jalnoren.plugin.googleupdate.analytics.UpdateManager;
import com.jalnoren.plugin.googleupdate.api.ApiServiceHolder;
import com.jalnoren.plugin.googleupdate.bean.UpdateDataBean;
import com.jalnoren.server.ConfigServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The server's force-update answer and Play's in-app update flow (FakeAppUpdateManager).
 */
@RunWith(RobolectricTestRunner.class)
public class JalnorenUpdateTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets ConfigServer take any free port. The property has to be set before a test
        // builds the app, so that the app's requests reach this server.
        System.setProperty("jalnoren.base.url", "http://127.0.0.1:" + ConfigServer.start(0) + "/");
    }

    @AfterClass
    public static void stopServer() {
        ConfigServer.stop();
        // Cleared so that later test classes do not inherit this server's URL after it has
        // stopped.
        System.clearProperty("jalnoren.base.url");
    }

    @After
    public void tearDown() {
        // Without this reset, one test's forced or flexible answer, or Play's info, would leak
        // into the next test through the shared singleton.
        UpdateManager.INSTANCE.setUpdateData(null);
        UpdateManager.INSTANCE.setAppUpdateInfo(null);
    }

    private static String route(String action) {
        // Sends a platform route with empty JSON params and turns the reply into text, so statuses
        // compare as strings such as "1" or "2".
        return Router.text(Router.get().route("platform", action, "{}"));
    }

    /** Play's update info for the app, through the listener the app registers. */
    private static FakeAppUpdateManager play(int allowedType) {
        Robolectric.buildActivity(MainActivity.class).setup();
        FakeAppUpdateManager fake = new FakeAppUpdateManager(App.get());
        // One versionCode above the installed build, so Play reports an update available for the
        // given type only.
        fake.setUpdateAvailable(App.get().versionCode + 1, allowedType);
        UpdateManager.INSTANCE.setAppUpdateManager(fake);
        // Feeds the fake's info through the same listener instance the app uses, so UpdateManager
        // learns of it as it would from Play. The idle runs the success callback.
        fake.getAppUpdateInfo().addOnSuccessListener(UpdateInfoListener.Companion.getInstance());
        shadowOf(getMainLooper()).idle();
        return fake;
    }

    @Test
    public void appUpdateStatusFromServer() throws Exception {
        // The server's answer arrives asynchronously. This polls up to 100 times at 50 ms (about 5
        // s), idling the looper each time, until UpdateManager holds it.
        for (int i = 0; i < 100 && UpdateManager.INSTANCE.getUpdateData() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("1", route("getAppUpdateStatus"));
    }

    @Test
    public void stringServiceIsNotTheJsonOne() {
        assertNotSame(ApiServiceHolder.INSTANCE.getApiService(), ApiServiceHolder.INSTANCE.getStringApiService());
    }

    @Test
    public void forcedUpdateStartsImmediateFlow() {
        FakeAppUpdateManager fake = play(AppUpdateType.IMMEDIATE);
        // Compare appUpdateStatusFromServer: with the second flag true and an immediate update
        // from Play, the status rises from "1" to "2".
        UpdateManager.INSTANCE.setUpdateData(new UpdateDataBean(true, true));
        assertEquals("2", route("getAppUpdateStatus"));
        route("handleAppUpdate");
        assertTrue(fake.isImmediateFlowVisible());
        // Cleared so that the one event counted below can only come from the activity result.
        AiolosAnalytics.EVENTS.clear();
        // Result code 0 on request 9008 must log exactly one analytics event, whose text ends with
        // "_0]", matching that result.
        PluginManager.get().onActivityResult(App.get().mainActivity, 9008, 0, null);
        assertEquals(1, AiolosAnalytics.EVENTS.size());
        assertTrue(AiolosAnalytics.EVENTS.get(0).endsWith("_0]"));
    }

    @Test
    public void flexibleUpdateOfferedOncePerDay() {
        FakeAppUpdateManager fake = play(AppUpdateType.FLEXIBLE);
        UpdateManager.INSTANCE.setUpdateData(new UpdateDataBean(true, false));
        route("handleAppUpdate");
        assertTrue(fake.isConfirmationDialogVisible());
        fake.userRejectsUpdate();
        route("handleAppUpdate");
        // After a rejection, a second handleAppUpdate on the same day shows no dialog.
        assertFalse(fake.isConfirmationDialogVisible());
    }

    @Test
    public void downloadedFlexibleUpdateInstallsOnResult() {
        FakeAppUpdateManager fake = play(AppUpdateType.FLEXIBLE);
        UpdateManager.INSTANCE.setUpdateData(new UpdateDataBean(true, false));
        route("handleAppUpdate");
        fake.userAcceptsUpdate();
        fake.downloadStarts();
        fake.downloadCompletes();
        // RESULT_OK on request 9008 after the download completes. Once the looper idles, the fake
        // must show its install splash.
        PluginManager.get().onActivityResult(App.get().mainActivity, 9008, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();
        assertTrue(fake.isInstallSplashScreenVisible());
    }
}
