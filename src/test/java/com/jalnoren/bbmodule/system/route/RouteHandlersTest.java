/*
 * Sends module, action and params text to the Router singleton as the game engine would, and
 * checks each handler's answer against a value or a RouteCode's text. Each test covers one module:
 * working calls first, then a call missing a needed parameter, which must yield the specific
 * RouteCode that module uses. Launch data, such as scheme parameters and launch params, is handed
 * out once, and a second read gives "".
 */
package com.jalnoren.bbmodule.system.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.MainActivity;
import com.jalnoren.utils.KeyChainUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Locale;

/**
 * One test per handler: the engine's calls answered through the router.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteHandlersTest {
    /**
     * RouteCode results are compared through their toString, so the expected code is kept as text.
     */
    private static final String SUCCESS = RouteCode.success().toString();

    private static String route(String module, String action, String params) {
        // Router.text turns whatever the handler returns, whether a string, a boolean or a list,
        // into the text compared below.
        return Router.text(Router.get().route(module, action, params));
    }

    @Test
    public void system() {
        assertEquals(Locale.getDefault().getLanguage(), route("system", "getLanguage", "{}"));
        assertTrue(route("system", "getDeviceInfo", "{}").contains("\"model\""));
        assertEquals("com.jalnoren.app", route("system", "getPackageName", "{}"));
        // The channel value comes from the manifest meta-data.
        assertEquals("google", route("system", "getMetaData", "{\"key\":\"UMENG_CHANNEL\"}"));
        assertEquals(SUCCESS, route("system", "setSharedPreferences", "{\"key\":\"level\",\"value\":\"7\"}"));
        assertEquals("7", route("system", "getSharedPreferences", "{\"key\":\"level\"}"));
        assertEquals(SUCCESS, route("system", "setKeyChain", "{\"key\":\"token\",\"value\":\"abc\"}"));
        assertEquals("abc", route("system", "getKeyChain", "{\"key\":\"token\"}"));
        // Only create runs, and that is enough for the scheme URI's query to be read: level=3
        // comes back as a JSON object.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("jalnoren://open?level=3"))).create();
        assertEquals("{\"level\":\"3\"}", route("system", "getSchemeUrlParams", ""));
        // The parameters are handed out once; the next read gives "".
        assertEquals("", route("system", "getSchemeUrlParams", ""));
        // setKeyChain without a value fails.
        assertEquals(RouteCode.failure().toString(), route("system", "setKeyChain", "{\"key\":\"token\"}"));
    }

    @Test
    public void analytics() {
        // EVENTS is a static list, so it is cleared to drop events from earlier tests.
        AiolosAnalytics.EVENTS.clear();
        route("analytics", "aiolosRecordEvent", "{\"var1\":\"e1\"}");
        route("analytics", "aiolosRecordEvent", "{\"var1\":\"e1\",\"var2\":\"l\"}");
        // One, two or three vars are each recorded as a list of the given vars, in order; var1 is
        // required.
        assertEquals(SUCCESS, route("analytics", "aiolosRecordEvent", "{\"var1\":\"e1\",\"var2\":\"l\",\"var3\":\"v\"}"));
        assertEquals(Arrays.asList("recordEvent [e1]", "recordEvent [e1, l]", "recordEvent [e1, l, v]"), AiolosAnalytics.EVENTS);
        assertEquals(RouteCode.failure().toString(), route("analytics", "aiolosRecordEvent", "{}"));
        assertEquals(SUCCESS, route("analytics", "umengEventValueWithJson", "{\"id\":\"e\",\"json\":\"{}\"}"));
        // An empty json text fails while "{}" succeeds.
        assertEquals(RouteCode.failure().toString(), route("analytics", "umengEventValueWithJson", "{\"id\":\"e\",\"json\":\"\"}"));
    }

    @Test
    public void account() {
        assertEquals(SUCCESS, route("account", "postLogin", "{\"phone\":\"123\",\"code\":\"9\"}"));
        // Login needs the code as well as the phone; without it the answer is invalidParam.
        assertEquals(RouteCode.invalidParam().toString(), route("account", "postLogin", "{\"phone\":\"123\"}"));
        assertEquals("false", route("account", "isLogin", "{}"));
        assertEquals(SUCCESS, route("account", "sysInAppOrder", "{\"data\":[\"a\",\"b\"]}"));
    }

    @Test
    public void appMarket() {
        // One answer per key, in the keys' order: the app's own package is installed and the other
        // is not.
        assertEquals("[true,false]", route("appMarket", "isAppInstalled", "{\"appKeys\":[\"com.jalnoren.app\",\"com.absent.app\"]}"));
        assertEquals("1", route("appMarket", "getApkVersionCode", "{\"appKey\":\"com.jalnoren.app\"}"));
        // An empty key list is rejected as invalidParam.
        assertEquals(RouteCode.invalidParam().toString(), route("appMarket", "isAppInstalled", "{\"appKeys\":[]}"));
        assertEquals(SUCCESS, route("appMarket", "launchApp", "{\"appKey\":\"com.jalnoren.app\"}"));
    }

    @Test
    public void platform() {
        assertEquals(SUCCESS, route("platform", "showVerify", "{\"kind\":1,\"place\":\"game\"}"));
        // Without a place, the call answers fail.
        assertEquals(RouteCode.fail().toString(), route("platform", "showVerify", "{\"kind\":1}"));
        assertEquals("0", route("platform", "getAppUpdateStatus", "{}"));
        assertEquals(SUCCESS, route("platform", "subsClick", "{\"payPlansId\":\"p1\"}"));
        assertEquals(SUCCESS, route("platform", "allowInspireVideo", "{}"));
        assertEquals(SUCCESS, route("platform", "rejectedInspireVideo", "{}"));
    }

    @Test
    public void sleep() {
        // With no PC_SleepTime in the key chain, the default 22:00 comes back.
        assertEquals("22:00", route("sleep", "getSleepTime", "{}"));
        // The handler reads the key chain, so a stored value replaces the default.
        KeyChainUtil.get().setKeyChain("PC_SleepTime", "21:30");
        assertEquals("21:30", route("sleep", "getSleepTime", "{}"));
    }

    @Test
    public void characterVideo() {
        assertEquals(SUCCESS, route("characterVideo", "showCharactersRest", "{\"time\":60,\"forceRest\":true}"));
        // Without params, the video call answers paramError.
        assertEquals(RouteCode.paramError().toString(), route("characterVideo", "playMusicBoxVideo", "{}"));
    }

    @Test
    public void soundEvaluation() {
        // This action takes plain text, not JSON, as its params.
        assertEquals(SUCCESS, route("soundEvaluation", "start", "apple"));
        // Empty text is a parameter error.
        assertEquals(RouteCode.paramError().toString(), route("soundEvaluation", "start", ""));
    }

    @Test
    public void superApp() {
        assertEquals(SUCCESS, route("superApp", "saveChildPackageData", "{\"appKey\":\"a\",\"params\":\"{}\"}"));
        // Without params, the save answers paramError.
        assertEquals(RouteCode.paramError().toString(), route("superApp", "saveChildPackageData", "{\"appKey\":\"a\"}"));
        // The LAUNCH_APP_PARAMS extra of the creating intent is what getLaunchAppParams returns,
        // once.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("LAUNCH_APP_PARAMS", "{\"from\":\"super\"}")).create();
        assertEquals("{\"from\":\"super\"}", route("superApp", "getLaunchAppParams", "{}"));
        assertEquals("", route("superApp", "getLaunchAppParams", "{}"));
    }
}
