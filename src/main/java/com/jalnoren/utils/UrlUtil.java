/*
 * Builds each config endpoint by appending a relative path, with no leading slash, to the base
 * URL.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * URLs of the config servers. The base comes from the system property jalnoren.base.url, else
 * from the manifest meta-data BASE_URL.
 */
public class UrlUtil {

    /**
     * The base URL, ending with "/".
     */
    public static String getURL4JalnorenManager() {
        // The meta-data lookup runs even when the property is set, because Java evaluates the
        // default argument first. With neither present, the base is "" and becomes "/".
        String base = System.getProperty("jalnoren.base.url", App.get().METADATA.getString("BASE_URL", ""));
        return base.endsWith("/") ? base : base + "/";
    }

    public static String getAdSwitchUrl() {
        return getURL4JalnorenManager() + "api/ad_switch";
    }

    public static String getBIAPData() {
        return getURL4JalnorenManager() + "api/biap_config";
    }

    public static String getIpUrl() {
        return getURL4JalnorenManager() + "api/ip_region";
    }

    public static String getUrl4Json() {
        return getURL4JalnorenManager() + "api/ad_list";
    }
}
