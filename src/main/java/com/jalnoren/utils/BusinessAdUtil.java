/*
 * Answers rules on ad data by comparing strings with fixed values, so null or unknown values never
 * match. It also decides whether the current connection allows third-party ads, using a stored
 * switch. The province and city are kept in shared preferences.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.bean.DefaultDataBean;

/**
 * Rules on ad data. adType (as StartupAd reads it): "selfad" self-promotion, "ad" media ad,
 * "thirdad" third-party SDK ad, "defaultad" default (built-in) ad. mediaType: "1" all-age self
 * ad, "2" one-age self ad. isParentVerify "1" asks for a parent check.
 */
public class BusinessAdUtil {

    public static boolean isAd(String adType) {
        return "ad".equals(adType);
    }

    public static boolean isThirdAd(String adType) {
        return "thirdad".equals(adType);
    }

    public static boolean isDefaultAd(String adType) {
        return "defaultad".equals(adType);
    }

    public static boolean isAllAgeSelfAd(String mediaType) {
        return "1".equals(mediaType);
    }

    public static boolean isOneAgeSelfAd(String mediaType) {
        return "2".equals(mediaType);
    }

    public static String getStrFromMediaAge(String mediaAge) {
        // Null or empty gives an empty string; otherwise the age suffix is appended, so "3" gives
        // "3岁".
        return TextUtils.isEmpty(mediaAge) ? "" : mediaAge + "岁";
    }

    public static String getOpenTypeString(String openType) {
        if ("1".equals(openType)) {
            return "打开应用";
        }
        // Types 1 and 2 get fixed Chinese labels. Any other value is shown as it is, and null
        // becomes "null".
        return "2".equals(openType) ? "打开网页" : String.valueOf(openType);
    }

    public static boolean isHaveToParentVerify(String isParentVerify) {
        return "1".equals(isParentVerify);
    }

    /**
     * Every open type but "1" (open the app) acts only after the parent check.
     */
    public static boolean isHaveToParentVerifyAction(String openType) {
        // Null or empty gives false, so an unset open type never asks for the check.
        return !TextUtils.isEmpty(openType) && !"1".equals(openType);
    }

    /**
     * Third-party ads load on WiFi, and on mobile data unless the switch thirdad_network_state
     * is "1" (WiFi only).
     */
    public static boolean isRightNet4ThirdAd() {
        // WiFi gives true whatever the switch says. Mobile data gives true when the switch is
        // unset (read as "0") and false when it is "1". No network gives false.
        return NetUtil.isWiFiActive() || (NetUtil.isNetActive() && !"1".equals(SpUtil.getString("thirdad_network_state", "0")));
    }

    public static boolean isRightNet4ThirdAd(String advertiserType) {
        return isRightNet4ThirdAd();
    }

    public static String getAppKeyWithChannel(DefaultDataBean bean) {
        return bean.getAppKey();
    }

    public static String getProvinceData() {
        // Empty until setProvinceData stores a value; the city works the same way under its own
        // key.
        return SpUtil.getString("ip_province", "");
    }

    public static void setProvinceData(String province) {
        SpUtil.putString("ip_province", province);
    }

    public static String getCityData() {
        return SpUtil.getString("ip_city", "");
    }

    public static void setCityData(String city) {
        SpUtil.putString("ip_city", city);
    }
}
