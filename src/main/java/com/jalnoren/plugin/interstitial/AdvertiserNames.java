/*
 * Maps advertiser type ids, given as strings, to the names that InterstitialManager passes to
 * PluginUtil to find each ad plugin.
 */
package com.jalnoren.plugin.interstitial;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告类型 id 与广告商 name 的映射表
 */
public class AdvertiserNames {

    private static Map<String, String> typeToName = new HashMap<>();

    static {
        typeToName.put("25", "Adcolony");
        typeToName.put("15", "IronSource");
        typeToName.put("8", "Admob");
        typeToName.put("16", "Vungle");
        typeToName.put("18", "Mobvista");
        typeToName.put("17", "UnityAds");
        typeToName.put("22", "JalnorenInterstitial");
        typeToName.put("26", "FaceBook");
    }

    /**
     * 广告类型 id 对应的广告商 name，没有对应时返回 null
     */
    public static String getAdvertiserName(String advertiserType) {
        // An unknown or null type returns null, which loadNextAd treats as a load failure before
        // moving on to the next config.
        return typeToName.get(advertiserType);
    }

}
