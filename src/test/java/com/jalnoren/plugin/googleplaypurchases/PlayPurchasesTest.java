/*
 * Drives the Play purchase routes through Router and collects what reaches the engine listener in
 * events. route() idles the main looper after each call, so posted replies and listener calls land
 * before the reply text is read. tearDown removes the listener, so later tests don't write into a
 * finished test's list.
 */
package com.jalnoren.plugin.googleplaypurchases;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.jalnoren.app.MainActivity;
import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.Router;
import com.jalnoren.plugin.googleplaypurchases.billing.BillingHelper;
import com.jalnoren.plugin.googleplaypurchases.purchase.PurchaseManager;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The engine's purchase routes through Play Billing, which has no Play Store here: billing is
 * unavailable (code 3) and everything stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayPurchasesTest {
    private final List<Object> events = new ArrayList<>();

    private String route(String action, String params) {
        Object reply = Router.get().route("platform", action, params);
        shadowOf(getMainLooper()).idle();
        return Router.text(reply);
    }

    @After
    public void tearDown() {
        Router.get().setEngineListener(null);
    }

    @Test
    public void routesAnswerUnpaid() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Router.get().setEngineListener(events::add);
        String success = RouteCode.success().toString();
        // The sku list is a JSON array carried as a string inside the JSON params, hence the
        // double escaping.
        assertEquals(success, route("getSkuDetails", "{\"skuList\":\"[\\\"remove_ads\\\"]\"}"));
        assertEquals("false", route("checkIsPaid", "{\"productId\":\"remove_ads\"}"));
        assertEquals(success, route("restorePurchase", "{}"));
        // Only the sku and purchase-result events reach the listener, with the sku answer empty;
        // the restore outcome shows as a toast instead.
        assertEquals(List.of("skuDetails:",
                "purchaseResult:{\"statusCode\":\"3\",\"desc\":\"Billing service unavailable on device.\",\"productId\":\"remove_ads\"}"),
                events);
        assertEquals("No purchase to restore", ShadowToast.getTextOfLatestToast());
        // Nothing was bought, so the plugin reports no permission.
        assertFalse(GooglePlayPurchasesPao.INSTANCE.isAllow());
    }

    /** Play's sheet backed out of: the purchase flow's observer is handed USER_CANCELED. */
    @Test
    public void cancelledPurchaseReportsNotPurchased() throws Exception {
        Router.get().setEngineListener(events::add);
        // payObserver is a static field. A check observer for remove_ads is placed there, so
        // onPurchasesUpdated has an observer to report to.
        Field pay = BillingHelper.class.getDeclaredField("payObserver");
        pay.setAccessible(true);
        pay.set(null, new PurchaseManager.PurchaseCheckObserver(null, "remove_ads"));
        BillingHelper.INSTANCE.onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null);
        // A cancel is reported as status 0 with an empty description, in the same shape as the
        // unavailable case above.
        assertEquals(List.of("purchaseResult:{\"statusCode\":\"0\",\"desc\":\"\",\"productId\":\"remove_ads\"}"), events);
    }
}
