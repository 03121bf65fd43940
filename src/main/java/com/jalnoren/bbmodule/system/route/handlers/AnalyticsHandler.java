/*
 * Dispatches route requests by their action string to analytics calls, and sends each caller a
 * reply. handle first passes the request to the base class. A switch then picks one private method
 * per action. Each method reads its parameters through the inherited getParamString, getParamInt,
 * getParam or getRawParams helpers and checks them. It then calls AiolosAnalytics, UmPao,
 * UmengAnalytics or SentryPao and answers with sendCode or sendString. Most methods send a failure
 * code when a required parameter is empty and a success code after the call. The class has no
 * fields, so nothing here carries over between requests.
 */
package com.jalnoren.bbmodule.system.route.handlers;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.plugins.pao.SentryPao;
import com.jalnoren.plugins.pao.UmPao;
import com.jalnoren.umeng.UmengAnalytics;

/**
 * AnalyticsHandler - 统计事件路由处理器
 * 路由: request.action
 */
public class AnalyticsHandler extends BaseRouteHandler {

    /**
     * Only forwards the module name to the base class.
     */
    public AnalyticsHandler(String moduleName) {
        super(moduleName);
    }

    @Override
    public void handle(RouteRequest request) {
        // Runs before the switch, so the base class sees the request ahead of any action method
        // that reads parameters from it.
        super.handle(request);

        // There is no default branch, so an action matching no case sends no reply from this
        // handler. Switching on a String throws NullPointerException if request.action is null.
        switch (request.action) {
            // ========== AIOLOS ==========
            case "aiolosRecordEvent":
                recordEvent();
                break;
            case "aiolosStartEvent":
                startEvent();
                break;
            case "aiolosEndEvent":
                endEvent();
                break;

            // ========== UMENG ==========
            case "umengSendEvent":
                sendEvent();
                break;
            case "umengSendEventWithMap":
                sendEventWithMap();
                break;
            case "umengBeginPage":
                beginPage();
                break;
            case "umengEndPage":
                endPage();
                break;
            case "umengOnEventBegin":
                onEventBegin();
                break;
            case "umengOnEventEnd":
                onEventEnd();
                break;
            case "umengEventValue":
                sendEventValue();
                break;
            case "umengEventValueWithMap":
                sendEventValueWithMap();
                break;
            case "umengEventValueWithAge":
                sendEventValueWithAge();
                break;
            case "umengEventValueWithJson":
                sendEventWithJson();
                break;

            // ========== ANALYSIS ==========
            case "viewActivating":
                viewActivating();
                break;

            // ========== ERROR REPORT ==========
            case "caughtLuaError":
                reportLuaError();
                break;
            case "caughtu3dError":
                reportU3dError();
                break;
            case "cppCrashPath":
                reportCppCrashPath();
                break;

            // ========== MISC ==========
            case "aiolosSetTag":
                setTag();
                break;

            // ========== REQUEST ABTEST ==========
            case "requestAbTest":
                requestAbTest();
                break;
            case "getAbTestType":
                getAbTestType();
                break;

            // ========== GAME ==========
            case "uGameUse":
                reportGameUse();
                break;
            case "uGameBuy":
                reportGameBuy();
                break;
            case "uGameBonus":
                reportGameBonus();
                break;
            case "uGameLevel":
                reportGameLevel();
                break;
            case "uGamePay":
                reportGamePay();
                break;

            // ========== AIOLOSTRACKPAGE ==========
            case "aiolosStartTrackMap":
                startTrackMap();
                break;

            // ========== AIOLOS DEVICE ==========
            case "getAiolosImei":
                getAiolosImei();
                break;
            case "getAiolosMac":
                getAiolosMac();
                break;
            case "getAiolosOaid":
                getAiolosOaid();
                break;
        }
    }

    // ==================== AIOLOS METHODS ====================

    private void recordEvent() {
        // Each var defaults to the empty string, so the TextUtils.isEmpty checks below treat a
        // missing parameter and an empty one alike.
        String eventId = getParamString("var1", "");
        String eventLabel = getParamString("var2", "");
        String eventValue = getParamString("var3", "");

        // Picks the widest overload that the leading parameters allow, and each check also
        // requires every earlier parameter. For example, var1='a', var2='b', var3='' takes the
        // two-argument call, while var1='a', var2='', var3='x' drops var3 and calls
        // recordEvent('a').
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventLabel) && !TextUtils.isEmpty(eventValue)) {
            AiolosAnalytics.get().recordEvent(eventId, eventLabel, eventValue);
            sendCode(RouteCode.success());
        } else if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventLabel)) {
            AiolosAnalytics.get().recordEvent(eventId, eventLabel);
            sendCode(RouteCode.success());
        } else if (!TextUtils.isEmpty(eventId)) {
            AiolosAnalytics.get().recordEvent(eventId);
            sendCode(RouteCode.success());
        } else {
            // Only an empty var1 reaches this branch.
            sendCode(RouteCode.failure());
        }
    }

    /**
     * This uses the same fallback as recordEvent, with three, two or one argument by which of
     * var1, var2, var3 are non-empty in order. An empty var1 fails.
     */
    private void startEvent() {
        String eventId = getParamString("var1", "");
        String eventLabel = getParamString("var2", "");
        String eventValue = getParamString("var3", "");

        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventLabel) && !TextUtils.isEmpty(eventValue)) {
            AiolosAnalytics.get().startEvent(eventId, eventLabel, eventValue);
            sendCode(RouteCode.success());
        } else if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventLabel)) {
            AiolosAnalytics.get().startEvent(eventId, eventLabel);
            sendCode(RouteCode.success());
        } else if (!TextUtils.isEmpty(eventId)) {
            AiolosAnalytics.get().startEvent(eventId);
            sendCode(RouteCode.success());
        } else {
            sendCode(RouteCode.failure());
        }
    }

    private void endEvent() {
        String eventId = getParamString("var1", "");
        // Only var1 is read, so a label or value given to the matching startEvent plays no part in
        // ending it.
        if (!TextUtils.isEmpty(eventId)) {
            AiolosAnalytics.get().endEvent(eventId);
            sendCode(RouteCode.success());
        } else {
            sendCode(RouteCode.failure());
        }
    }

    // ==================== UMENG METHODS ====================

    private void sendEvent() {
        // The UmPao actions read eventName and desc rather than the var1 to var3 names used by the
        // Aiolos actions.
        String eventId = getParamString("eventName", "");
        String label = getParamString("desc", "");

        if (TextUtils.isEmpty(eventId)) {
            sendCode(RouteCode.failure());
            return;
        }

        // An empty desc does not fail; it selects the one-argument sendEvent overload instead.
        if (TextUtils.isEmpty(label)) {
            UmPao.sendEvent(eventId);
        } else {
            UmPao.sendEvent(eventId, label);
        }
        sendCode(RouteCode.success());
    }

    private void endPage() {
        String pageName = getParamString("pageName", "");
        // beginPage reads the same pageName key, so the same name string is passed to both page
        // calls.
        if (TextUtils.isEmpty(pageName)) {
            sendCode(RouteCode.failure());
        } else {
            UmPao.endPage(pageName);
            sendCode(RouteCode.success());
        }
    }

    private void onEventEnd() {
        String eventId = getParamString("eventName", "");
        String key = getParamString("key", "");
        String value = getParamString("value", "");

        // All three values are required. This is the only UmPao call here that also takes
        // App.get() as its first argument; onEventBegin below does not.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            sendCode(RouteCode.failure());
        } else {
            UmPao.onEventEnd(App.get(), eventId, key, value);
            sendCode(RouteCode.success());
        }
    }

    private void beginPage() {
        String pageName = getParamString("pageName", "");
        if (TextUtils.isEmpty(pageName)) {
            sendCode(RouteCode.failure());
        } else {
            UmPao.beginPage(pageName);
            sendCode(RouteCode.success());
        }
    }

    private void onEventBegin() {
        String eventId = getParamString("eventName", "");
        String key = getParamString("key", "");
        String value = getParamString("value", "");

        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            sendCode(RouteCode.failure());
        } else {
            UmPao.onEventBegin(eventId, key, value);
            sendCode(RouteCode.success());
        }
    }

    private void sendEventWithMap() {
        String eventId = getParamString("eventName", "");
        String key = getParamString("key", "");
        String value = getParamString("value", "");

        // key and value form a single pair, so this action cannot send more than one pair per
        // event.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            sendCode(RouteCode.failure());
        } else {
            UmPao.sendEventWithMap(eventId, key, value);
            sendCode(RouteCode.success());
        }
    }

    private void sendEventValue() {
        // The value actions read id rather than eventName.
        String eventId = getParamString("id", "");

        if (TextUtils.isEmpty(eventId)) {
            sendCode(RouteCode.failure());
            return;
        }

        // A missing du does not fail; the event is sent with the value 0.
        int value = getParamInt("du", 0);
        UmengAnalytics.get().sendEventValue(eventId, value);
        sendCode(RouteCode.success());
    }

    private void sendEventValueWithMap() {
        String eventId = getParamString("id", "");
        String key = getParamString("key", "");
        String value = getParamString("value", "");

        // Only the three strings are checked. du is read after the check and defaults to 0.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            sendCode(RouteCode.failure());
            return;
        }

        int du = getParamInt("du", 0);
        UmengAnalytics.get().sendEventValueWithMap(eventId, key, value, du);
        sendCode(RouteCode.success());
    }

    private void sendEventValueWithAge() {
        String eventId = getParamString("id", "");
        String value = getParamString("value", "");

        // This action reads no key; the value string and du go straight to sendEventValueWithAge.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(value)) {
            sendCode(RouteCode.failure());
            return;
        }

        int du = getParamInt("du", 0);
        UmengAnalytics.get().sendEventValueWithAge(eventId, value, du);
        sendCode(RouteCode.success());
    }

    private void sendEventWithJson() {
        String eventId = getParamString("id", "");
        String json = getParamString("json", "");

        // json is passed on as a string and is not parsed here, so only emptiness is checked.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(json)) {
            sendCode(RouteCode.failure());
        } else {
            UmengAnalytics.get().onEventObject(eventId, json);
            sendCode(RouteCode.success());
        }
    }

    // ==================== ANALYSIS METHODS ====================

    private void viewActivating() {
        String screenName = getParamString("screenName", "");
        String spriteName = getParamString("spriteName", "");

        // spriteName is optional. screenName='Home' with an empty spriteName calls the
        // one-argument viewActivating. An empty screenName fails even when spriteName is set.
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(spriteName)) {
            AiolosAnalytics.get().viewActivating(screenName, spriteName);
            sendCode(RouteCode.success());
        } else if (!TextUtils.isEmpty(screenName)) {
            AiolosAnalytics.get().viewActivating(screenName);
            sendCode(RouteCode.success());
        } else {
            sendCode(RouteCode.failure());
        }
    }

    // ==================== ERROR REPORT METHODS ====================

    private void reportLuaError() {
        String error = getParamString("error", "");
        // One error goes to three places in turn: the AiolosAnalytics error call, a recordEvent
        // under a fixed id with the label 'lua', and SentryPao.
        if (!TextUtils.isEmpty(error)) {
            AiolosAnalytics.get().caughtLuaError(error);
            AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "lua");
            SentryPao.Companion.caughtLuaError(error);
            sendCode(RouteCode.success());
        } else {
            sendCode(RouteCode.failure());
        }
    }

    private void reportU3dError() {
        String error = getParamString("error", "");
        if (!TextUtils.isEmpty(error)) {
            AiolosAnalytics.get().caughtU3dError(error);
            // This uses the same fixed event id as reportLuaError, with the label 'u3d', so the
            // two error kinds differ only by label in that event.
            AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "u3d");
            SentryPao.Companion.caughtU3dError(error);
            sendCode(RouteCode.success());
        } else {
            sendCode(RouteCode.failure());
        }
    }

    /**
     * This uses the same screen and sprite fallback as viewActivating.
     */
    private void reportCppCrashPath() {
        String screenName = getParamString("screenName", "");
        String spriteName = getParamString("spriteName", "");

        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(spriteName)) {
            AiolosAnalytics.get().cppCrashPath(screenName, spriteName);
            sendCode(RouteCode.success());
        } else if (!TextUtils.isEmpty(screenName)) {
            AiolosAnalytics.get().cppCrashPath(screenName);
            sendCode(RouteCode.success());
        } else {
            sendCode(RouteCode.failure());
        }
    }

    // ==================== MISC METHODS ====================

    private void setTag() {
        String tag = getParamString("key", "");
        String tagValue = getParamString("value", "");
        // key and value must both be non-empty; these are the same parameter names that the UmPao
        // map actions read.
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(tagValue)) {
            AiolosAnalytics.get().setTag(tag, tagValue);
            sendCode(RouteCode.success());
        } else {
            sendCode(RouteCode.failure());
        }
    }

    // ==================== REQUEST ABTEST ====================

    private void requestAbTest() {
        String key = getParamString("testKey", "");
        String value = getParamString("testVar", "");

        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            // Success is sent as soon as requestABTest returns. The action that returns a value is
            // getAbTestType, which calls getABTestResult with the same testKey and testVar.
            AiolosAnalytics.get().requestABTest(key, value);
            sendCode(RouteCode.success());
        } else {
            sendCode(RouteCode.failure());
        }
    }

    private void getAbTestType() {
        String key = getParamString("testKey", "");
        String value = getParamString("testVar", "");

        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            // On valid input the reply is the result string rather than a code. An empty testKey
            // or testVar gets a failure code instead.
            sendString(AiolosAnalytics.get().getABTestResult(key, value));
        } else {
            sendCode(RouteCode.failure());
        }
    }

    // ==================== GAME METHODS ====================

    private void reportGameBuy() {
        // The game actions read the whole raw parameter string instead of named parameters and
        // pass it unchanged to UmPao. Only an empty string fails.
        String data = getRawParams();
        if (TextUtils.isEmpty(data)) {
            sendCode(RouteCode.failure());
        } else {
            UmPao.uGameBuy(data);
            sendCode(RouteCode.success());
        }
    }

    private void reportGameUse() {
        // Same pattern as reportGameBuy; only the UmPao call differs.
        String data = getRawParams();
        if (TextUtils.isEmpty(data)) {
            sendCode(RouteCode.failure());
        } else {
            UmPao.uGameUse(data);
            sendCode(RouteCode.success());
        }
    }

    private void reportGamePay() {
        String data = getRawParams();
        if (TextUtils.isEmpty(data)) {
            sendCode(RouteCode.failure());
        } else {
            UmPao.uGamePay(data);
            sendCode(RouteCode.success());
        }
    }

    private void reportGameLevel() {
        String data = getRawParams();
        if (TextUtils.isEmpty(data)) {
            sendCode(RouteCode.failure());
        } else {
            UmPao.uGameLevel(data);
            sendCode(RouteCode.success());
        }
    }

    private void reportGameBonus() {
        String data = getRawParams();
        if (TextUtils.isEmpty(data)) {
            sendCode(RouteCode.failure());
        } else {
            UmPao.uGameBonus(data);
            sendCode(RouteCode.success());
        }
    }

    // ==================== AIOLOSTRACKPAGE ====================

    private void startTrackMap() {
        // These use getParam with no default. TextUtils.isEmpty is true for both null and empty,
        // so a missing var1 or json fails either way.
        String firstArg = getParam("var1");
        String json = getParam("json");

        if (!TextUtils.isEmpty(firstArg) && !TextUtils.isEmpty(json)) {
            // var2 is read only once the required pair passes. If it is empty, the two-argument
            // overload is used: var1='m', var2='', json='{}' calls startTrackMap('m', '{}').
            String secondArg = getParam("var2");
            if (TextUtils.isEmpty(secondArg)) {
                AiolosAnalytics.get().startTrackMap(firstArg, json);
            } else {
                AiolosAnalytics.get().startTrackMap(firstArg, secondArg, json);
            }
            sendCode(RouteCode.success());
        } else {
            sendCode(RouteCode.failure());
        }
    }

    // ==================== AIOLOS DEVICE ====================

    private void getAiolosImei() {
        // The device getters read no parameters and send no failure code; the reply is whatever
        // string AiolosAnalytics returns.
        sendString(AiolosAnalytics.get().getAiolosImei());
    }

    private void getAiolosMac() {
        sendString(AiolosAnalytics.get().getAiolosMac());
    }

    private void getAiolosOaid() {
        sendString(AiolosAnalytics.get().getOaid());
    }
}
