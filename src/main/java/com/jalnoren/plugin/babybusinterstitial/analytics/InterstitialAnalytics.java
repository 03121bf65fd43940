/*
 * Sends one of two fixed analytics events through AiolosAnalytics. Each method makes exactly one
 * recordEvent call and takes no arguments.
 */
package com.jalnoren.plugin.babybusinterstitial.analytics;

import com.jalnoren.analytics.AiolosAnalytics;

/**
 * Records fixed analytics events. Both events use category "jalnoren" and differ only by event id.
 */
public final class InterstitialAnalytics {

    private static final String firstEventId = "967bff41-66ea-4dba-957e-eb9c901b0326";
    private static final String secondEventId = "3e4e4525-d76e-493e-a166-6ac02f0ad65c";
    private static final String eventCategory = "jalnoren";

    /**
     * The only instance, since the constructor is private, so callers write
     * InterstitialAnalytics.INSTANCE.recordFirstEvent().
     */
    public static final InterstitialAnalytics INSTANCE = new InterstitialAnalytics();

    private InterstitialAnalytics() {
    }

    public final void recordFirstEvent() {
        AiolosAnalytics.get().recordEvent(firstEventId, eventCategory);
    }

    public final void recordSecondEvent() {
        AiolosAnalytics.get().recordEvent(secondEventId, eventCategory);
    }

}
