/*
 * Routes each engine call by module name to one of the handlers created with the singleton, and
 * passes the platform's own events back through a single listener. route logs and records every
 * request, finds the handler and lets it fill in the reply. The three-argument form builds a
 * RouteRequest with no callback and returns whatever reply was set by the time handle returns.
 * Events only reach the engine once a listener is set.
 */
package com.jalnoren.bbmodule.system.route;

import com.google.gson.Gson;
import com.jalnoren.bbmodule.system.route.handlers.AccountHandler;
import com.jalnoren.bbmodule.system.route.handlers.AnalyticsHandler;
import com.jalnoren.bbmodule.system.route.handlers.AppMarketHandler;
import com.jalnoren.bbmodule.system.route.handlers.BaseRouteHandler;
import com.jalnoren.bbmodule.system.route.handlers.CharacterVideoRouteHandler;
import com.jalnoren.bbmodule.system.route.handlers.PlatformRouteHandler;
import com.jalnoren.bbmodule.system.route.handlers.SleepRouteHandler;
import com.jalnoren.bbmodule.system.route.handlers.SoundEvaluationRouteHandler;
import com.jalnoren.bbmodule.system.route.handlers.SuperAppRouteHandler;
import com.jalnoren.bbmodule.system.route.handlers.SystemHandler;
import com.jalnoren.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The game engine's way into the platform: module name to handler.
 * <ul>
 * <li>{@code Object Router.get().route(String module, String action, String params)} sends one
 * request (params: the raw parameter text, usually a JSON object) and returns the handler's reply:
 * a {@link RouteCode}, String, Boolean, Integer, Long, Double, List or object; null when the
 * handler sends none or the module is unknown.</li>
 * <li>{@code void route(RouteRequest request)} does the same and hands the reply to
 * request.callback.</li>
 * <li>{@code String Router.text(Object reply)}: a reply as the engine reads it (JSON but for
 * strings).</li>
 * <li>{@code setEngineListener(RouteRequest.Callback)}: gets the platform's own calls into the
 * engine ({@link #notifyEngine}), as "event:data".</li>
 * </ul>
 * Modules: system, analytics, account, appMarket, platform, sleep, characterVideo,
 * soundEvaluation, superApp.
 */
public class Router {
    private static final Router instance = new Router();
    /**
     * Keyed by getModuleName(); a second handler with the same name would replace the first.
     */
    private final Map<String, BaseRouteHandler> handlers = new HashMap<>();
    private RouteRequest.Callback engineListener;

    private Router() {
        // The name given here is the module key the engine routes by, e.g. route("sleep", ...)
        // reaches SleepRouteHandler.
        add(new SystemHandler("system"));
        add(new AnalyticsHandler("analytics"));
        add(new AccountHandler("account"));
        add(new AppMarketHandler("appMarket"));
        add(new PlatformRouteHandler("platform"));
        add(new SleepRouteHandler("sleep"));
        add(new CharacterVideoRouteHandler("characterVideo"));
        add(new SoundEvaluationRouteHandler("soundEvaluation"));
        add(new SuperAppRouteHandler("superApp"));
    }

    private void add(BaseRouteHandler handler) {
        handlers.put(handler.getModuleName(), handler);
    }

    public static Router get() {
        return instance;
    }

    public void route(RouteRequest request) {
        LogUtil.i("Route", request.module + "." + request.action + " " + request.params);
        LogUtil.record("route", request.module + "." + request.action + " " + request.params);
        BaseRouteHandler handler = handlers.get(request.module);
        // An unknown module is only logged: no reply is set and the callback is never called.
        if (handler != null) {
            handler.handle(request);
        }
    }

    public Object route(String module, String action, String params) {
        RouteRequest request = new RouteRequest(module, action, params);
        route(request);
        return request.reply;
    }

    public static String text(Object reply) {
        // Strings and RouteCodes use toString; anything else goes through Gson, so true gives
        // "true", a list of "a" and "b" gives ["a","b"], and null gives "null".
        return reply instanceof String || reply instanceof RouteCode ? reply.toString() : new Gson().toJson(reply);
    }

    public void setEngineListener(RouteRequest.Callback listener) {
        // One listener only: a later call replaces it, and null stops delivery.
        engineListener = listener;
    }

    /**
     * A call of the platform into the engine.
     */
    public void notifyEngine(String event, String data) {
        LogUtil.i("Route", "engine <- " + event + " " + data);
        if (engineListener != null) {
            // Event "verifyResult" with data "{}" arrives as "verifyResult:{}"; without a listener
            // the event is only logged and then dropped.
            engineListener.onReply(event + ":" + data);
        }
    }
}
