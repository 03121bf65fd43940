/*
 * Records interstitial events to AiolosAnalytics with one fixed event key per stage: init, load
 * success, click, show and close. Each event carries a value and an extra argument. Callers invoke
 * the static methods as the ad moves through its stages, and nothing is stored between calls.
 */
package com.jalnoren.plugin.interstitial.analytics;

import com.jalnoren.analytics.AiolosAnalytics;

/**
 * Interstitial analytics: each event is recorded with the ad name and the ad id.
 */
public class AdEventReporter {
    /**
     * Public, unlike the other keys, so code outside this class can record load failures with it
     * directly.
     */
    public static final String LOAD_FAILURE_EVENT_ID = "6733b3f4-61ba-4681-8b86-b45b8f0f36dd";
    private static final String INIT_EVENT_ID = "780d8f56-6c71-4799-b3d2-0ffcf831bbc6";
    private static final String LOAD_SUCCESS_EVENT_ID = "0b4f65b6-7c9e-45ec-9422-c8918c4daea9";
    private static final String CLICK_EVENT_ID = "3a4120a7-7ea0-4990-97d5-4cef311c902e";
    private static final String SHOW_EVENT_ID = "dcbb1af6-3ca1-49ed-a985-474b8b9d96af";
    private static final String CLOSE_EVENT_ID = "645a16ac-fc0f-4047-ab60-83589c3a300d";

    /** The config at the given index starts loading; the value is "index_name". */
    public static void reportInit(int index, String name, String id) {
        // For example, index 2 and name "main" record the value "2_main", with the id as the extra
        // argument.
        AiolosAnalytics.get().recordEvent(INIT_EVENT_ID, index + "_" + name, id);
    }

    public static void reportLoadSuccess(String adName, String adId) {
        AiolosAnalytics.get().recordEvent(LOAD_SUCCESS_EVENT_ID, adName, adId);
    }

    public static void reportClick(String adName, String adId) {
        AiolosAnalytics.get().recordEvent(CLICK_EVENT_ID, adName, adId);
    }

    public static void reportShow(String adName, String adId) {
        AiolosAnalytics.get().recordEvent(SHOW_EVENT_ID, adName, adId);
    }

    /** The show, labelled by the ad's format. */
    public static void reportFormatShow(String adName, String adId, String adFormat) {
        // Shares the show event key with reportShow but moves name and id into the extra argument:
        // format "video", name "n" and id "7" record "format_video" with "n_7".
        AiolosAnalytics.get().recordEvent(SHOW_EVENT_ID, "format_" + adFormat, adName + "_" + adId);
    }

    public static void reportClose(String adName, String adId) {
        AiolosAnalytics.get().recordEvent(CLOSE_EVENT_ID, adName, adId);
    }
}
