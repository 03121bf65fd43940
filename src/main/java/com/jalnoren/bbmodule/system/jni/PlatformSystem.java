/*
 * Gives the engine's route handlers static calls into Android and the app's plugins: package
 * checks and installs, market and browser intents, ad data, parent checks, device facts and a key
 * chain. Every call goes through App.get(), so App.onCreate must have run first. Activities are
 * started from the application context through start(), which logs instead of throwing when that
 * fails. The ad-data calls choose their provider on each call from ApkUtil.isInternationalApp().
 */
package com.jalnoren.bbmodule.system.jni;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UserUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

/**
 * What the platform does for the game engine's route handlers.
 */
public class PlatformSystem {
    /**
     * Request code of a parent check the game asks for; its answer goes to the engine as
     * "verifyResult".
     */
    public static final int RC_VERIFY_FOR_GAME = 8201;

    private static App app() {
        return App.get();
    }

    private static void start(Intent intent) {
        // Needed because the intent starts from the application context, not an activity. Any
        // failure, such as no app to handle the intent, is logged and the method returns normally,
        // so callers get no signal.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            app().startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("PlatformSystem", e.toString());
        }
    }

    // ---------- apps and markets ----------

    public static boolean isWXInstalled() {
        // These four checks each test one fixed package name through ApkUtil.isInstalled.
        return ApkUtil.isInstalled("com.tencent.mm");
    }

    public static boolean isQQInstalled() {
        return ApkUtil.isInstalled("com.tencent.mobileqq");
    }

    public static boolean checkSamsungMarket() {
        return ApkUtil.isInstalled("com.sec.android.app.samsungapps");
    }

    public static boolean checkXiaoMiMarket() {
        return ApkUtil.isInstalled("com.xiaomi.market");
    }

    public static boolean checkDownloadMarket() {
        return BusinessMarketUtil.checkDownloadMarket();
    }

    /**
     * The installed app's version code, 0 when it isn't installed.
     */
    public static int getApkVersionCode(String appKey) {
        try {
            // An app at version 42 gives 42; a missing package throws NameNotFoundException, which
            // becomes 0.
            return app().getPackageManager().getPackageInfo(appKey, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void openOtherMarket(String appKey) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appKey)));
    }

    /**
     * Download progress in percent: 100 once the app's APK is there, else 0.
     */
    public static Object getApkDlProgress(String url, String appKey, String dirPath) {
        // Gives only 0 or 100, never a value in between, since it asks ApkUtil only whether the
        // file for appKey is downloaded.
        return ApkUtil.isDownloaded(appKey) ? 100 : 0;
    }

    public static void install(String filePath, String appKey, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        // The read grant lets the installer that receives the intent open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent);
    }

    public static void installApk(String appKey) {
        // The path comes from ApkUtil.getApkFile, so it matches the file that getApkDlProgress
        // checks for.
        install(ApkUtil.getApkFile(appKey).getPath(), appKey, null);
    }

    public static void launchApp(String appKey, boolean isCleanup) {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(appKey);
        // Null when the package isn't installed or has no launcher activity; then nothing starts
        // and no cleanup runs.
        if (intent == null) {
            return;
        }
        start(intent);
        if (isCleanup) {
            // Finishes this app's activities right after asking for the other app.
            exit();
        }
    }

    public static void uninstallApp(String appKey) {
        // ACTION_DELETE only asks the system to show its uninstall prompt; the user still has to
        // confirm.
        start(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + appKey)));
    }

    // ---------- platform ----------

    public static void showVerify(int kind, String place) {
        // The fixed request code tags this check as the game's own when its result returns through
        // onActivityResult.
        VerifyPao.showVerify(kind, RC_VERIFY_FOR_GAME, place);
    }

    public static String getAge4Umeng() {
        return UserUtil.getAge4SelfAd();
    }

    /**
     * The language with its script for Chinese: "zh_hans", "zh_hant" or the language alone.
     */
    public static String getLangGroup() {
        Locale locale = Locale.getDefault();
        // Any other language is returned bare, e.g. en_US gives "en".
        if (!"zh".equals(locale.getLanguage())) {
            return locale.getLanguage();
        }
        // zh_CN gives zh_hans, while zh_TW or a "Hant" script gives zh_hant. An empty country
        // becomes "-" because "TW HK MO".contains("") is always true and would mark every zh
        // locale without a country as traditional.
        boolean traditional = "Hant".equals(locale.getScript()) || "TW HK MO".contains(locale.getCountry().isEmpty() ? "-" : locale.getCountry());
        return traditional ? "zh_hant" : "zh_hans";
    }

    public static void requestAdList(String type) {
        AdManagerPao.requestAdList(type);
    }

    public static String getADData(String kind) {
        // Chosen on every call, so both providers' data stays reachable through one route.
        return ApkUtil.isInternationalApp() ? GoogleAdPao.getADData(kind) : BBAdSystemPao.getADData(kind);
    }

    public static void handleLocalData(String type) {
        if (ApkUtil.isInternationalApp()) {
            GoogleAdPao.handleLocalData(type);
        } else {
            BBAdSystemPao.handleLocalData(type);
        }
    }

    public static String getDefaultData(String kind) {
        return AdManagerPao.getDefaultData(kind);
    }

    /**
     * The ages the app is made for (manifest APP_AGE).
     */
    public static String getAppAge() {
        // "" when the manifest has no APP_AGE or App could not read the meta-data.
        return app().METADATA.getString("APP_AGE", "");
    }

    public static void showParentCenter() {
        ParentCenterPao.showParentCenter();
    }

    /**
     * Opens the URL in a browser; an empty one opens nothing.
     */
    public static void openWebNavigator(String url, int type) {
        // TextUtils.isEmpty counts null as empty too.
        if (!TextUtils.isEmpty(url)) {
            start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public static void openLocalBox() {
        // Only stores a flag, which isOpenLocalBox reads back; it is false until this runs, and
        // nothing in this class clears it.
        SpUtil.putBoolean("LOCAL_BOX_OPEN", true);
    }

    public static boolean isOpenLocalBox() {
        return SpUtil.getBoolean("LOCAL_BOX_OPEN", false);
    }

    // ---------- system ----------

    public static void exit() {
        // Finishes every activity App tracks; the process and its static state, such as Router,
        // live on.
        app().exit();
    }

    public static boolean getDebug() {
        return app().debug;
    }

    public static String getLanguage() {
        return UIUtil.getLanguage();
    }

    public static String getDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            // If any put throws, the keys added before it are kept and the partial object is still
            // returned.
            info.put("manufacturer", Build.MANUFACTURER).put("model", Build.MODEL)
                    .put("osVersion", Build.VERSION.RELEASE).put("sdkInt", Build.VERSION.SDK_INT)
                    .put("language", getLanguage()).put("country", getCountry()).put("isTablet", isTablet());
        } catch (Exception ignored) {
        }
        return info.toString();
    }

    public static String getVersionName() {
        return app().versionName;
    }

    public static String getPackageName() {
        return app().getPackageName();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLocalMacAddress() {
        try {
            WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
            // String.valueOf makes a null address the text "null", while any exception, such as a
            // missing wifi service, gives "".
            return String.valueOf(wifi.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isTablet() {
        return UIUtil.isTablet();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getCarrier() {
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // "" when the system has no telephony service.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The phone's device id where the system still gives it, else the Android id.
     */
    public static String getDeviceId() {
        try {
            TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
            // A null or empty id, or any exception while asking for it, falls back to
            // getAndroidId().
            String id = tm.getDeviceId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        } catch (Exception ignored) {
        }
        return getAndroidId();
    }

    public static String getSDTotalSize() {
        // Both size methods read the external storage root and return bytes as decimal text, e.g.
        // "64000000000".
        StatFs stat = new StatFs(getSDCardPath());
        return String.valueOf(stat.getTotalBytes());
    }

    public static String getSDAvailableSize() {
        StatFs stat = new StatFs(getSDCardPath());
        return String.valueOf(stat.getAvailableBytes());
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static void setKeyChain(String key, String value) {
        KeyChainUtil.get().setKeyChain(key, value);
    }

    public static String getKeyChain(String key) {
        return KeyChainUtil.get().getKeyChain(key);
    }

    public static void deleteKeyChain(String key) {
        KeyChainUtil.get().deleteKeyChain(key);
    }

    /**
     * This install's id, made once and kept in the key chain.
     */
    public static String getGUID() {
        String guid = getKeyChain("GUID");
        // Absent or empty counts as not made yet: a new random UUID is stored and returned, and
        // later calls return the stored one until deleteKeyChain("GUID") removes it.
        if (TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString();
            setKeyChain("GUID", guid);
        }
        return guid;
    }
}
