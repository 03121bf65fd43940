/*
 * Opens an installed app, falls back to its market page, or shows a toast when no market app can
 * handle the request. Every intent is started from the application context with
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;
import com.jalnoren.app.R;
import com.jalnoren.bean.OpenAppBean;

/**
 * Opening apps and their market pages.
 */
public class BusinessMarketUtil {

    private static Intent marketIntent(String appKey) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appKey));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * A market app is there to download from.
     */
    public static boolean checkDownloadMarket() {
        // Uses this app's own package only to ask whether anything handles market links, so the
        // answer holds for any app key.
        return !App.get().getPackageManager().queryIntentActivities(marketIntent(App.get().packName), 0).isEmpty();
    }

    /**
     * Opens the app's market page, or tells that there is no market.
     */
    public static void openMarketOrTip(OpenAppBean bean) {
        if (checkDownloadMarket()) {
            App.get().startActivity(marketIntent(bean.appKey));
        } else {
            // With no market, nothing is opened and only a short toast appears.
            ToastUtil.showToastShort(UIUtil.getString(R.string.app_no_market));
        }
    }

    /**
     * Opens the app when installed, else its market page.
     */
    public static void openApp(OpenAppBean bean) {
        // Null when the app is not installed or has no launch activity, which leads to its market
        // page instead.
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(bean.appKey);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        } else {
            openMarketOrTip(bean);
        }
    }
}
