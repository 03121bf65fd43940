/*
 * Reads boolean edition switches from the manifest meta-data and checks whether apps are installed
 * or their APKs are downloaded under the files directory. It also launches an installed app with
 * extra params. Every lookup goes through App.get(), so the application must be set up first. The
 * list versions call the single checks once per key.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.jalnoren.app.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's edition (from the manifest's meta-data) and the apps installed or downloaded.
 */
public class ApkUtil {

    private static boolean flag(String key) {
        // A missing key reads as false, so every edition check is off unless the manifest sets it.
        return App.get().METADATA.getBoolean(key, false);
    }

    /**
     * International edition (manifest INTERNATIONAL); else the domestic one.
     */
    public static boolean isInternationalApp() {
        return flag("INTERNATIONAL");
    }

    /**
     * International edition published in a domestic channel (manifest DOMESTIC_CHANNEL).
     */
    public static boolean isDomesticChannelInternationalApp() {
        // True only when both flags are set; DOMESTIC_CHANNEL alone gives false.
        return isInternationalApp() && flag("DOMESTIC_CHANNEL");
    }

    public static boolean isLY() {
        return flag("LY");
    }

    public static boolean isDuerosApp() {
        return flag("DUEROS");
    }

    public static boolean isFirstPublish() {
        return flag("FIRST_PUBLISH");
    }

    public static boolean isSuperApp4U3D() {
        // Also needs App's u3d field to be true; the SUPER_APP flag alone gives false.
        return App.get().u3d && flag("SUPER_APP");
    }

    public static boolean isTalk2kiki() {
        // Compares the running package name with one fixed name and does not read the meta-data.
        return "com.sinyee.jalnoren.talk2kiki".equals(App.get().packName);
    }

    public static boolean isInstalled(String packageName) {
        try {
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    /**
     * The downloaded APK of an app: files/apk/<appKey>.apk.
     */
    public static File getApkFile(String appKey) {
        // The app key is used as the file name as it stands, so "a.b" gives files/apk/a.b.apk; the
        // apk folder is not created here.
        return new File(App.get().getFilesDir(), "apk/" + appKey + ".apk");
    }

    public static boolean isDownloaded(String appKey) {
        // Only existence is checked, so a file that is still being written also counts as
        // downloaded.
        return getApkFile(appKey).exists();
    }

    /**
     * Installed state of each app, in the given order.
     */
    public static List<Boolean> isInstalleds(List<String> appKeys) {
        // The keys are used as package names. The result has one entry per key in the same order,
        // and a null list throws.
        List<Boolean> result = new ArrayList<>();
        for (String appKey : appKeys) {
            result.add(isInstalled(appKey));
        }
        return result;
    }

    public static List<Boolean> isDownloadeds(List<String> appKeys) {
        List<Boolean> result = new ArrayList<>();
        for (String appKey : appKeys) {
            result.add(isDownloaded(appKey));
        }
        return result;
    }

    /**
     * Opens the app with the params it reads as LAUNCH_APP_PARAMS.
     */
    public static boolean launchSuperAppWithParams(String appKey, String params) {
        // Null when the package is not installed or has no launch activity; the method then
        // returns false without starting anything.
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(appKey);
        if (intent == null) {
            return false;
        }
        intent.putExtra("LAUNCH_APP_PARAMS", params);
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
        return true;
    }
}
