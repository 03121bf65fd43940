/*
 * Chooses between installing and downloading by whether the APK for the bean's app key has already
 * been downloaded.
 */
package com.jalnoren.managers;

import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugins.pao.BaseDownloadManagerPao;
import com.jalnoren.utils.ApkUtil;

/**
 * Installs an app's APK, fetching it first when it isn't downloaded.
 */
public class DownloadAndInstallApkManager {
    private static final DownloadAndInstallApkManager instance = new DownloadAndInstallApkManager();

    public static DownloadAndInstallApkManager get() {
        return instance;
    }

    public void installPublicApk(OpenAppBean bean) {
        if (ApkUtil.isDownloaded(bean.appKey)) {
            PlatformSystem.installApk(bean.appKey);
        } else {
            // Passes null as the callback, so this method gets no report of how the download ends.
            BaseDownloadManagerPao.downloadApkForSystem(bean, null);
        }
    }
}
