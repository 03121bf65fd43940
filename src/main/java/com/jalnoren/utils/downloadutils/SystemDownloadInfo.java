/*
 * Holds an APK's url, key and short name, fixed at construction. It turns them into a new
 * OpenAppBean on each call, with the short name as the app name.
 */
package com.jalnoren.utils.downloadutils;

import com.jalnoren.bean.OpenAppBean;

/**
 * An APK to fetch through the system download.
 */
public class SystemDownloadInfo {
    private final String url;
    private final String appKey;
    private final String shortName;

    public SystemDownloadInfo(String url, String appKey, String shortName) {
        this.url = url;
        this.appKey = appKey;
        this.shortName = shortName;
    }

    public OpenAppBean getOpenAppBean() {
        OpenAppBean bean = new OpenAppBean();
        bean.url = url;
        bean.appKey = appKey;
        bean.appName = shortName;
        return bean;
    }
}
