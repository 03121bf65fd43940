/*
 * Builds the intent for the system's app-details page, aimed at this package through a "package:"
 * URI.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jalnoren.app.App;

/**
 * Intents of system pages.
 */
public class IntentActionUtil {

    /**
     * This app's settings page, startable from the application context.
     */
    public static Intent getAppSettingIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + App.get().getPackageName()));
        // Without FLAG_ACTIVITY_NEW_TASK, starting this intent from a non-activity context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
