// Stand-in for the Umeng analytics SDK: records each event in EVENTS and logs it.
package com.jalnoren.umeng;

import com.jalnoren.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UmengAnalytics {
    public static final List<String> EVENTS = new ArrayList<>();
    private static final UmengAnalytics INSTANCE = new UmengAnalytics();

    public static UmengAnalytics get() {
        return INSTANCE;
    }

    private void record(String name, Object... args) {
        String event = name + " " + Arrays.toString(args);
        EVENTS.add(event);
        LogUtil.i("UmengAnalytics", event);
    }

    public void sendEvent(String id, String label) {
        record("sendEvent", id, label);
    }

    public void sendEvent(String id, String label, boolean realTime) {
        record("sendEvent", id, label, realTime);
    }

    public void sendEventWithMap(String id, String key, String value) {
        record("sendEventWithMap", id, key, value);
    }

    public void sendEventWithMap(String id, String key, String value, boolean realTime) {
        record("sendEventWithMap", id, key, value, realTime);
    }

    public void sendEventValue(String id, int du) {
        record("sendEventValue", id, du);
    }

    public void sendEventValueWithMap(String id, String key, String value, int du) {
        record("sendEventValueWithMap", id, key, value, du);
    }

    public void sendEventValueWithAge(String id, String value, int du) {
        record("sendEventValueWithAge", id, value, du);
    }

    public void onEventObject(String id, String json) {
        record("onEventObject", id, json);
    }
}
