/*
 * Checks rules shared by all routes. A request answers through its callback exactly once, and
 * unknown modules or actions return null. Parameters are read by type, and wrongly typed or
 * non-JSON input is treated as missing.
 */
package com.jalnoren.bbmodule.system.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules of the route layer: dispatch, one reply, parameter reading.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteRulesTest {

    @Test
    public void eachRequestGetsOneReplyFromItsHandlerAndUnknownOnesNone() {
        List<Object> replies = new ArrayList<>();
        // soundEvaluation's handler extends SystemHandler: both switches run, only its own answers.
        RouteRequest request = new RouteRequest("soundEvaluation", "stop", "");
        // The callback collects every reply, so a second answer would show up as a second entry.
        request.callback = replies::add;
        Router.get().route(request);
        assertEquals(1, replies.size());
        assertEquals(RouteCode.success().toString(), replies.get(0).toString());
        // An unknown module, an unknown action and a null action all return null.
        assertNull(Router.get().route("nothing", "getLanguage", "{}"));
        assertNull(Router.get().route("system", "noSuchAction", "{}"));
        assertNull(Router.get().route("system", null, null));
    }

    @Test
    public void metaDataIsReadAsTheAskedType() {
        // parmType picks the returned type: INT gives an Integer and boolean gives a Boolean, so
        // upper and lower case both work. The values come from the manifest meta-data.
        assertEquals(0, Router.get().route("system", "getMetaData", "{\"key\":\"BIAP_LEVEL\",\"parmType\":\"INT\"}"));
        assertEquals(true, Router.get().route("system", "getMetaData", "{\"key\":\"INTERNATIONAL\",\"parmType\":\"boolean\"}"));
        // Without a key, the call fails.
        assertEquals(RouteCode.failure().toString(), Router.get().route("system", "getMetaData", "{}").toString());
    }

    @Test
    public void parametersOfTheWrongKindCountAsAbsent() {
        // A kind that is no number reads as -1, the missing marker.
        assertEquals(RouteCode.fail().toString(), Router.get().route("platform", "showVerify", "{\"kind\":\"x\",\"place\":\"p\"}").toString());
        // A plain string where a list is expected counts as absent.
        assertEquals(RouteCode.invalidParam().toString(), Router.get().route("appMarket", "isAppInstalled", "{\"appKeys\":\"com.jalnoren.app\"}").toString());
        // Params that are no JSON object: raw text only.
        assertEquals(RouteCode.invalidParam().toString(), Router.get().route("account", "postLogin", "not json").toString());
        // A list sent as its JSON text is read as the list.
        assertEquals("[true]", Router.text(Router.get().route("appMarket", "isAppInstalled", "{\"appKeys\":\"[\\\"com.jalnoren.app\\\"]\"}")));
    }
}
