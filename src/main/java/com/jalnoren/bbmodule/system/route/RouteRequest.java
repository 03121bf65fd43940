/*
 * Carries one engine call from Router into a handler and back. reply holds the latest value the
 * handler delivered, which Router's three-argument route returns.
 */
package com.jalnoren.bbmodule.system.route;

/**
 * One call of the game engine: module, action and the raw parameter text,
 * usually a JSON object. The handler's reply goes to callback and stays in reply.
 */
public class RouteRequest {
    public final String module;
    public final String action;
    public final String params;
    public Callback callback;
    /**
     * Stays null when the handler sends nothing or the module is unknown.
     */
    public Object reply;

    public interface Callback {
        void onReply(Object reply);
    }

    public RouteRequest(String module, String action, String params) {
        this.module = module;
        // A null action becomes "", so handlers can switch on it or call equals without a null
        // check.
        this.action = action == null ? "" : action;
        // Kept as raw text, and null is allowed; BaseRouteHandler then uses an empty JSON object.
        this.params = params;
    }
}
