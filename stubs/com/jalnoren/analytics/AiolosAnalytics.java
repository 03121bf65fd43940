// Stand-in for the Aiolos analytics SDK: records each event in EVENTS and logs it; no A/B tests
// and no device ids beyond Android's own id.
package com.jalnoren.analytics;

import android.content.Context;
import android.provider.Settings;

import com.jalnoren.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AiolosAnalytics {
    public static final List<String> EVENTS = new ArrayList<>();
    private static final AiolosAnalytics INSTANCE = new AiolosAnalytics();

    public static AiolosAnalytics get() {
        return INSTANCE;
    }

    private void record(String name, Object... args) {
        String event = name + " " + Arrays.toString(args);
        EVENTS.add(event);
        LogUtil.i("AiolosAnalytics", event);
    }

    public void recordEvent(String... vars) {
        record("recordEvent", (Object[]) vars);
    }

    public void startEvent(String... vars) {
        record("startEvent", (Object[]) vars);
    }

    public void endEvent(String id) {
        record("endEvent", id);
    }

    public void viewActivating(String... names) {
        record("viewActivating", (Object[]) names);
    }

    public void caughtLuaError(String error) {
        record("caughtLuaError", error);
    }

    public void caughtU3dError(String error) {
        record("caughtU3dError", error);
    }

    public void cppCrashPath(String... paths) {
        record("cppCrashPath", (Object[]) paths);
    }

    public void setTag(String key, String value) {
        record("setTag", key, value);
    }

    public void requestABTest(String key, String var) {
        record("requestABTest", key, var);
    }

    /**
     * With no A/B test server the given default variable is the result.
     */
    public String getABTestResult(String key, String var) {
        record("getABTestResult", key, var);
        return var;
    }

    public void startTrackMap(String... varsAndJson) {
        record("startTrackMap", (Object[]) varsAndJson);
    }

    public void startTrack(String id, Map<String, String> params) {
        record("startTrack", id, params);
    }

    public String getAiolosImei() {
        return "";
    }

    public String getAiolosMac() {
        return "";
    }

    public String getOaid() {
        return "";
    }

    public String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
