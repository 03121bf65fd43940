/*
 * Picks the web box host from the debug flag and lists installed packages from the same family as
 * this app. getRelatedAppPackages filters the package manager's list by a name prefix and a fixed
 * exclusion set, which includes the running app's own package.
 */
package com.jalnoren.plugin.googlewebview.apps;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取本机安装的一些应用
 */
public class InstalledAppsHelper {

    public static String getBaseUrl() {
        // App.get().debug is the only input that decides which host is returned.
        if (App.get().debug) {
            return "https://webbox.test.example/";
        } else {
            return "https://webbox.example/";
        }
    }

    /**
     * 获取本机安装的同系列应用（排除部分应用及自身）
     */
    public static List<String> getRelatedAppPackages() {
        try {
            List<String> packageNames = new ArrayList<>();
            PackageManager packageManager = App.get().getPackageManager();
            // Flags 0 asks for no extra package details, because only packageName is read below.
            List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
            for (int x = 0, size = packageInfoList.size(); x < size; x++) {
                PackageInfo packageInfo = packageInfoList.get(x);
                String packName = packageInfo.packageName;
                // This uses contains, not startsWith, so the prefix may appear anywhere in the
                // name. App.get().packName in the exclusion set keeps this app out of its own
                // result.
                if (packName.contains("com.sinyee") &&
                        !(
                                TextUtils.equals(packName, "com.sinyee.jalnoren.recommendapp") ||
                                        TextUtils.equals(packName, "com.sinyee.jalnoren.wonderland") ||
                                        TextUtils.equals(packName, "com.sinyee.jalnoren.bbtime.android") ||
                                        TextUtils.equals(packName, "com.sinyee.jalnoren.recommendapp") ||
                                        TextUtils.equals(packName, "com.sinyee.jalnoren.chants") ||
                                        TextUtils.equals(packName, "com.sinyee.jalnoren.talk2kiki") ||
                                        TextUtils.equals(packName, App.get().packName)
                        )
                ) {
                    packageNames.add(packName);
                }
            }
            // The result is an empty list when nothing matches. It is null only when an exception
            // was caught, so callers must handle both cases.
            return packageNames;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
