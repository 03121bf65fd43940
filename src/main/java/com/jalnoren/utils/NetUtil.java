/*
 * Answers connectivity questions from the active network that ConnectivityManager reports, fetched
 * afresh on each call. A missing service or no active network counts as offline.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;

/**
 * Network state over ConnectivityManager.
 */
public class NetUtil {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetActive() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWiFiActive() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Connected through mobile data.
     */
    public static boolean isUseTraffic() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static String getNetString() {
        // WiFi is checked first. Any other connected type, ethernet included, is reported as
        // "Mobile", although isUseTraffic is true only for TYPE_MOBILE. The two checks take
        // separate snapshots of the network.
        if (isWiFiActive()) {
            return "WiFi";
        }
        return isNetActive() ? "Mobile" : "None";
    }
}
