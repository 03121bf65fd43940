/*
 * Two lookups used when naming ads. mapAdapterName turns an advertiser type code into a plugin
 * name, first from a fixed table and then from AdvertiserNames. mapAdTypeLabel turns an ad format
 * code into a log label.
 */
package com.jalnoren.plugin.admanager.config;

import com.jalnoren.plugin.interstitial.AdvertiserNames;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps an advertiser type to the name its network plugin is registered under, and an ad format to
 * its label in logs.
 */
public class AdTypeMapper {

    private static final Map<String, String> ADAPTER_NAMES = new HashMap<>();

    static {
        ADAPTER_NAMES.put("2", "Baidu");
        ADAPTER_NAMES.put("13", "GDT");
        ADAPTER_NAMES.put("24", "TopOn");
        ADAPTER_NAMES.put("99", "SelfAd");
    }

    /**
     * The plugin name of an advertiser type (the international networks as AdvertiserNames names
     * them), or null when no plugin serves it.
     */
    public static String mapAdapterName(String advertiserType) {
        // The table is checked before AdvertiserNames: "13" gives "GDT" without asking it, and a
        // code not in the table, such as "7", is passed on to it.
        String name = ADAPTER_NAMES.get(advertiserType);
        return name != null ? name : AdvertiserNames.getAdvertiserName(advertiserType);
    }

    public static String mapAdTypeLabel(String adFormat) {
        if ("1".equals(adFormat)) {
            return "Basis";
        }
        if ("5".equals(adFormat)) {
            return "Native";
        }
        // Formats other than "1" and "5" come back unchanged, so "3" is logged as "3".
        return adFormat;
    }
}
