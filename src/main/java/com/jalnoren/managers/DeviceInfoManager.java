/*
 * Counts the installed packages whose names start with the prefix below, to tell whether this app
 * is the only one.
 */
package com.jalnoren.managers;

import android.content.pm.PackageInfo;

import com.jalnoren.app.App;

/**
 * Facts about the device.
 */
public class DeviceInfoManager {
    private static final DeviceInfoManager instance = new DeviceInfoManager();

    public static DeviceInfoManager get() {
        return instance;
    }

    /**
     * "1" when this is the maker's only app installed (by package prefix), else "0".
     */
    public String isOnlyOneJalnorenAppStr() {
        int count = 0;
        for (PackageInfo info : App.get().getPackageManager().getInstalledPackages(0)) {
            if (info.packageName.startsWith("com.jalnoren")) {
                count++;
            }
        }
        // The count includes this app itself, so one match means alone: a count of 1 gives "1", 3
        // gives "0", and 0 also gives "1".
        return count <= 1 ? "1" : "0";
    }
}
