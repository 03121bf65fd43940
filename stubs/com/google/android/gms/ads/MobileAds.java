// Stand-in for Google Mobile Ads (not served): MobileAds. Ads load as plain placeholder views;
// a load fails only for an ad unit id a test puts in FAILING_AD_UNIT_IDS.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class MobileAds {
    /** Ad unit ids whose loads fail (set by tests). */
    public static final Set<String> FAILING_AD_UNIT_IDS = new HashSet<>();
    private static RequestConfiguration requestConfiguration = new RequestConfiguration(0);

    /**
     * Does nothing here, whereas the SDK initializes itself.
     */
    public static void initialize(Context context, String appId) {
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** Delivers a load result on the main thread, as the SDK does. */
    static void load(String adUnitId, AdListener listener, Runnable onLoaded) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            // A failure here always reports ERROR_CODE_NO_FILL.
            if (FAILING_AD_UNIT_IDS.contains(adUnitId)) {
                if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            } else {
                onLoaded.run();
            }
        });
    }
}
