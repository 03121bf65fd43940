/*
 * Gives route handlers a shared base: handle parses the raw params once, and the many reply and
 * getter methods are aliases over one deliver step and one getString step. The current request and
 * its params live in fields, so every reply and every read uses the request most recently passed
 * to handle.
 */
package com.jalnoren.bbmodule.system.route.handlers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteRequest;

import org.json.JSONObject;

import java.util.List;

/**
 * Base of the route handlers. handle stores the request and calls handleRequest, which calls
 * handleAction, so a handler's switch runs in whichever of the three it overrides. Replies go to
 * the request's callback; parameters are read from its JSON object.
 */
public class BaseRouteHandler {
    private final String moduleName;
    private RouteRequest request;
    private JSONObject params;

    public BaseRouteHandler(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void handle(RouteRequest request) {
        // Stored before parsing, so the reply helpers work even when the params can't be parsed.
        this.request = request;
        try {
            // Null, an array such as "[1,2]" or plain text makes the constructor throw, and the
            // empty object then makes every getter treat its key as absent.
            params = new JSONObject(request.params);
        } catch (Exception e) {
            params = new JSONObject();
        }
        // An override of handleRequest that doesn't call super skips handleAction.
        handleRequest(request);
    }

    public void handleRequest(RouteRequest request) {
        handleAction(request);
    }

    /**
     * Sends nothing by default, so request.reply stays null.
     */
    protected void handleAction(RouteRequest request) {
    }

    // ---------- replies ----------

    private void deliver(Object value) {
        // Set before the callback runs, so the callback can read it too; each later reply
        // overwrites the earlier one.
        request.reply = value;
        if (request.callback != null) {
            request.callback.onReply(value);
        }
    }

    protected void reply(RouteCode code) {
        deliver(code);
    }

    protected void sendCode(RouteCode code) {
        reply(code);
    }

    protected void callback(RouteCode code) {
        reply(code);
    }

    protected void sendString(String value) {
        deliver(value);
    }

    protected void callbackString(String value) {
        sendString(value);
    }

    protected void replyBoolean(boolean value) {
        deliver(value);
    }

    protected void sendBoolean(boolean value) {
        replyBoolean(value);
    }

    protected void callbackBoolean(boolean value) {
        replyBoolean(value);
    }

    protected void replyInt(int value) {
        deliver(value);
    }

    protected void sendInt(int value) {
        replyInt(value);
    }

    protected void sendLong(long value) {
        deliver(value);
    }

    protected void callbackLong(long value) {
        sendLong(value);
    }

    protected void sendDouble(double value) {
        deliver(value);
    }

    protected void replyList(List<?> value) {
        deliver(value);
    }

    protected void replyObject(Object value) {
        deliver(value);
    }

    protected void callbackData(Object value) {
        replyObject(value);
    }

    protected void callbackValue(Object value) {
        replyObject(value);
    }

    // ---------- parameters ----------

    /**
     * The parameter as text (arrays and objects as JSON), null when absent.
     */
    protected String getString(String key) {
        Object value = params.opt(key);
        // An explicit JSON null counts as absent: {"a":null} gives null, {"a":5} gives "5" and
        // {"a":[1,2]} gives "[1,2]".
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    protected String getParam(String key) {
        return getString(key);
    }

    protected String getParamString(String key, String defValue) {
        String value = getString(key);
        return value == null ? defValue : value;
    }

    protected String getStringOrDefault(String key, String defValue) {
        return getParamString(key, defValue);
    }

    protected String getRawParams() {
        return request.params;
    }

    /**
     * true for true or "1", false for other values, null when absent.
     */
    protected Boolean getBooleanValue(String key) {
        String value = getString(key);
        // "TRUE" and 1 give true, while "yes", 0 and 1.0 (read as "1.0") give false.
        return value == null ? null : "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    protected boolean getBoolean(String key, boolean defValue) {
        Boolean value = getBooleanValue(key);
        return value == null ? defValue : value;
    }

    protected boolean getFlag(String key) {
        return getBoolean(key, false);
    }

    protected int getInt(String key, int defValue) {
        try {
            // Parsed as a double, then truncated toward zero: "3.9" gives 3 and "-2.5" gives -2.
            // An absent key (null) or text like "abc" throws, and defValue is returned.
            return (int) Double.parseDouble(getString(key));
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    protected int getParamInt(String key, int defValue) {
        return getInt(key, defValue);
    }

    /**
     * A JSON array of strings (or its text), null when absent or not such an array.
     */
    protected List<String> getList(String key) {
        try {
            // ["a","b"] gives a two-element list, and so does a string param holding that text. An
            // absent key passes null, which Gson turns into null, and other JSON throws and gives
            // null.
            return new Gson().fromJson(getString(key), new TypeToken<List<String>>() {
            }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
