/*
 * Holds an immutable code and message pair that handlers reply with. The private constructor means
 * only the factories create instances, each call returning a new object, so compare codes rather
 * than references. failure and paramError give the same codes as fail and invalidParam.
 */
package com.jalnoren.bbmodule.system.route;

/**
 * A reply code to the engine.
 */
public class RouteCode {
    public final int code;
    public final String msg;

    private RouteCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static RouteCode success() {
        return new RouteCode(0, "success");
    }

    public static RouteCode fail() {
        return new RouteCode(1, "fail");
    }

    public static RouteCode failure() {
        return fail();
    }

    public static RouteCode invalidParam() {
        return new RouteCode(2, "invalid param");
    }

    public static RouteCode paramError() {
        return invalidParam();
    }

    public static RouteCode invalidProductId() {
        return new RouteCode(3, "invalid product id");
    }

    @Override
    public String toString() {
        // Built by hand from the fixed messages, so fail() gives {"code":1,"msg":"fail"};
        // Router.text sends this text as it is.
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }
}
