/*
 * Groups the constants that the ad manager compares against config values, together with string
 * keys and an event id. Fields declared in an interface are implicitly public static final, and
 * the nested interfaces and class are implicitly static members. Advertiser types, formats and
 * position codes are Strings, so callers compare them with equals or TextUtils.equals rather than
 * ==.
 */
package com.jalnoren.plugin.admanager.util;

/**
 * 广告常量定义
 */
public interface AdConstants {

    int retryLimit = 43;
    
    int refreshSeconds = 59;
    
    int bannerWidth = 320;

    int timeoutSeconds = 50;

    /**
     * Each value is the decimal text of its suffix, and the numbering skips several numbers.
     * AdAnalytics matches "2" and "13", and BannerHelper matches "99".
     */
    interface AdvertiserTypes {
        String advertiserType0 = "0";
        String advertiserType1 = "1";
        String advertiserType2 = "2";
        String advertiserType3 = "3";
        String advertiserType7 = "7";
        String advertiserType8 = "8";
        String advertiserType9 = "9";
        String advertiserType10 = "10";
        String advertiserType11 = "11";
        String advertiserType12 = "12";
        String advertiserType13 = "13";
        String advertiserType14 = "14";
        String advertiserType15 = "15";
        String advertiserType16 = "16";
        String advertiserType17 = "17";
        String advertiserType18 = "18";
        String advertiserType99 = "99";
    }

    /**
     * AdAnalytics.resolveBaiduSplashType maps adFormat1 and adFormat5. Every other format gets an
     * empty label there.
     */
    interface AdFormats {
        String adFormat1 = "1";
        String adFormat2 = "2";
        String adFormat4 = "4";
        String adFormat5 = "5";
        String adFormat7 = "7";
    }

    /**
     * Plain string keys. Renaming a value changes the key under which any reader or writer stores
     * and looks up its data.
     */
    interface StateKeys {
        String adManagerSpKey = "admanager_4";
        String startupStateKey = "thirdad_startup_state";
        String bannerStateKey = "thirdad_banner_state";
        String collectRatioKey = "thirdad_collect_ratio";
        String collectStateKey = "thirdad_collect_state";
        String networkStateKey = "thirdad_network_state";
    }

    /**
     * BannerHelper.showBannerViews sends this id to both analytics sinks each time it makes a
     * close view visible.
     */
    interface ShowEvents {
        String showEventId = "cc5d2f7ec6804f36b7c6f7bceb5c9f74";
    }

    /**
     * The codes here are Strings, while BannerLayouts uses int codes, so the two sets are not
     * interchangeable even where the digits match.
     */
    class PositionTypes {
        public static final String positionCode1 = "1";
        public static final String positionCode2 = "2";
        public static final String positionCode3 = "3";
        public static final String positionCode4 = "4";
        public static final String positionCode5 = "5";
        public static final String positionCode6 = "6";
        public static final String positionCode7 = "7";
        public static final String positionCode8 = "8";
        public static final String positionCode9 = "9";
        public static final String positionCode10 = "10";
        public static final String positionCode11 = "11";
        public static final String positionCode12 = "12";
        public static final String positionCode14 = "14";
        public static final String positionCode16 = "16";
        public static final String positionCode17 = "17";
        public static final String positionCode18 = "18";
        public static final String positionCode19 = "19";
        public static final String positionCode21 = "21";
        public static final String positionCode22 = "22";
        public static final String positionCode23 = "23";
    }
}
