// Stand-in for the larger app's Umeng facade: records each call in EVENTS and logs it.
package com.jalnoren.plugins.pao;

import android.content.Context;

import com.jalnoren.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UmPao {
    public static final List<String> EVENTS = new ArrayList<>();

    private static void record(String name, String... args) {
        String event = name + " " + Arrays.toString(args);
        EVENTS.add(event);
        LogUtil.i("UmPao", event);
    }

    public static void sendEvent(String id) {
        record("sendEvent", id);
    }

    public static void sendEvent(String id, String label) {
        record("sendEvent", id, label);
    }

    public static void sendEventWithMap(String id, String key, String value) {
        record("sendEventWithMap", id, key, value);
    }

    public static void beginPage(String page) {
        record("beginPage", page);
    }

    public static void endPage(String page) {
        record("endPage", page);
    }

    public static void onEventBegin(String id, String key, String value) {
        record("onEventBegin", id, key, value);
    }

    public static void onEventEnd(Context context, String id, String key, String value) {
        record("onEventEnd", id, key, value);
    }

    public static void uGameBuy(String value) {
        record("uGameBuy", value);
    }

    public static void uGameUse(String value) {
        record("uGameUse", value);
    }

    public static void uGamePay(String value) {
        record("uGamePay", value);
    }

    public static void uGameLevel(String value) {
        record("uGameLevel", value);
    }

    public static void uGameBonus(String value) {
        record("uGameBonus", value);
    }
}
