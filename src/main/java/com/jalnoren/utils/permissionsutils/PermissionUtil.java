/*
 * Opens the app-settings page from the application context, which works because that intent
 * carries FLAG_ACTIVITY_NEW_TASK.
 */
package com.jalnoren.utils.permissionsutils;

import com.jalnoren.app.App;
import com.jalnoren.utils.IntentActionUtil;

/**
 * Permission pages.
 */
public class PermissionUtil {

    /**
     * Opens this app's settings page, where its permissions are granted.
     */
    public static void jumpToPermissionPage() {
        App.get().startActivity(IntentActionUtil.getAppSettingIntent());
    }
}
