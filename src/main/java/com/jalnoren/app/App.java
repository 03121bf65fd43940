/*
 * Serves as the process-wide entry point that other code reaches through App.get(). onCreate reads
 * package info and manifest meta-data into METADATA, then lets "jalnoren." system properties
 * override boolean flags. It then derives channel, debug and screen settings from METADATA, stores
 * the screen size, starts activity tracking and finally registers and starts the plugins.
 * ActivityTracker and MainActivity keep the activity fields current, and the activities list lets
 * exit() and getActivityByString reach every live activity.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application named in the manifest: holds the app's settings (manifest meta-data), the
 * current and main activity, and registers and starts the plugins this project holds.
 */
public class App extends Application {
    /**
     * Set in onCreate; get() and getMetaData() see null before then.
     */
    private static App instance;
    private static final DebugConfig debugConfig = new DebugConfig();
    private static final PhoneConf phoneConf = new PhoneConf();

    /**
     * Starts as an empty Bundle, so the getters below still give their defaults when the package
     * lookup fails or the manifest has no meta-data.
     */
    public Bundle METADATA = new Bundle();
    public String packName;
    public int versionCode;
    public String versionName;
    public String channel;
    public boolean u3d;
    public boolean debug;
    public boolean isScreenVertical;
    public Activity mainActivity;
    public Activity curActivity;
    /**
     * Filled in creation order by ActivityTracker, which also removes destroyed activities.
     */
    final List<Activity> activities = new ArrayList<>();

    public static App get() {
        return instance;
    }

    public static Bundle getMetaData() {
        return instance.METADATA;
    }

    public static DebugConfig getDebugConfig() {
        return debugConfig;
    }

    public static PhoneConf getPhoneConf() {
        return phoneConf;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so App.get() already returns this app to everything run later in onCreate,
        // plugins included.
        instance = this;
        packName = getPackageName();
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(packName, PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; the empty Bundle is kept then.
            if (info.metaData != null) {
                METADATA = info.metaData;
            }
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packName, 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure versionCode stays 0, versionName stays null and METADATA may still be the
            // empty Bundle.
            LogUtil.e("App", e.toString());
        }
        // The start may set a manifest flag with the system property jalnoren.KEY=true|false.
        for (String name : System.getProperties().stringPropertyNames()) {
            String value = System.getProperty(name);
            // Only boolean values count, and substring(9) drops the nine-character "jalnoren."
            // prefix, so jalnoren.DEBUG=true stores DEBUG=true over the manifest value before it
            // is read below.
            if (name.startsWith("jalnoren.") && (value.equals("true") || value.equals("false"))) {
                METADATA.putBoolean(name.substring(9), Boolean.parseBoolean(value));
            }
        }
        // Read after the property loop, so an override above takes effect here; a missing key
        // gives "".
        channel = METADATA.getString("UMENG_CHANNEL", "");
        u3d = METADATA.getBoolean("U3D", false);
        debug = METADATA.getBoolean("DEBUG", false);
        debugConfig.setOpenDebug(debug);
        isScreenVertical = METADATA.getBoolean("SCREEN_VERTICAL", false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Taken once at start, so the size reflects the orientation at launch.
        phoneConf.set(dm.widthPixels, dm.heightPixels);
        // Registered in Application.onCreate, before any activity is created, so the tracker sees
        // every activity.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // Last, so plugins find the settings, debug config and screen size already set.
        registerPlugins();
    }

    /**
     * The one list of the plugins this project holds, then each plugin's onCreate.
     */
    private void registerPlugins() {
        com.jalnoren.plugin.adnetwork.AdNetworkStandIn.register();
        PluginManager.get().register("AdManager", new com.jalnoren.plugin.admanager.PluginAdManager());
        PluginManager.get().register("BannerManager", new com.jalnoren.plugin.bannermanager.PluginBannerManager());
        PluginManager.get().register("Interstitial", new com.jalnoren.plugin.interstitial.PluginInterstitial());
        PluginManager.get().register("Admob", new com.jalnoren.plugin.admob.PluginAdmob());
        PluginManager.get().register("StartupView", new com.jalnoren.plugin.startupview.PluginStartupView());
        PluginManager.get().register("DebugSystem", new com.jalnoren.plugin.debugsystem.PluginDebugSystem());
        PluginManager.get().register("GooglePlayPurchases", new com.jalnoren.plugin.googleplaypurchases.PluginGooglePlayPurchases());
        PluginManager.get().register("JalnorenUpdate", new com.jalnoren.plugin.googleupdate.PluginJalnorenUpdate());
        PluginManager.get().register("Verify", new com.jalnoren.plugin.googleverify.PluginVerify());
        // Each onCreate runs only after every plugin is registered, so a plugin's onCreate can
        // look up the others in PluginManager.
        for (BasePlugin plugin : PluginManager.get().getPlugins().values()) {
            plugin.onCreate();
        }
    }

    /**
     * The live activity whose toString() is the given name (banner holders are keyed by it).
     */
    public Activity getActivityByString(String activityName) {
        for (Activity activity : activities) {
            // MainActivity passes its own toString() to showBanner, so this maps that key back to
            // the live activity; null once it is destroyed.
            if (activity.toString().equals(activityName)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every open activity.
     */
    public void exit() {
        // Loops over an array copy, so removals by ActivityTracker while activities finish can't
        // disturb the iteration.
        for (Activity activity : activities.toArray(new Activity[0])) {
            activity.finish();
        }
    }
}
