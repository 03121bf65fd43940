// Stand-in for the larger app's account plugin facade: nobody is logged in or paid, no page opens.
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.LogUtil;

import java.util.List;

public class AccountPao {
    private static final String TAG = "AccountPao";

    public static Object getUserInfo() {
        LogUtil.i(TAG, "getUserInfo");
        return null;
    }

    public static Object getHeaderInfo() {
        LogUtil.i(TAG, "getHeaderInfo");
        return null;
    }

    public static Object getLoginInfo() {
        LogUtil.i(TAG, "getLoginInfo");
        return null;
    }

    public static boolean toPrivacyAgreementV() {
        LogUtil.i(TAG, "toPrivacyAgreementV");
        return false;
    }

    public static boolean toPrivacyAgreementH() {
        LogUtil.i(TAG, "toPrivacyAgreementH");
        return false;
    }

    public static boolean toUserAgreementV() {
        LogUtil.i(TAG, "toUserAgreementV");
        return false;
    }

    public static boolean toUserAgreementH() {
        LogUtil.i(TAG, "toUserAgreementH");
        return false;
    }

    public static boolean isPaid() {
        LogUtil.i(TAG, "isPaid");
        return false;
    }

    public static boolean isLogin() {
        LogUtil.i(TAG, "isLogin");
        return false;
    }

    public static void getSkuDetails() {
        LogUtil.i(TAG, "getSkuDetails");
    }

    public static void thirdPay(String productId, String money) {
        LogUtil.i(TAG, "thirdPay " + productId + " " + money);
    }

    public static boolean isRegularMembers() {
        LogUtil.i(TAG, "isRegularMembers");
        return false;
    }

    public static boolean isSuperRegularMembers() {
        LogUtil.i(TAG, "isSuperRegularMembers");
        return false;
    }

    public static boolean isRegularMembersOverdue() {
        LogUtil.i(TAG, "isRegularMembersOverdue");
        return false;
    }

    public static boolean isSuperRegularMembersOverdue() {
        LogUtil.i(TAG, "isSuperRegularMembersOverdue");
        return false;
    }

    public static void sysInAppOrder(List<String> orders) {
        LogUtil.i(TAG, "sysInAppOrder " + orders);
    }

    public static void loginOut() {
        LogUtil.i(TAG, "loginOut");
    }
}
