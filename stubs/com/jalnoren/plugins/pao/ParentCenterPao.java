// Stand-in for the larger app's parent centre plugin facade: not logged in, nothing paid.
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.LogUtil;

public class ParentCenterPao {
    private static final String TAG = "ParentCenterPao";

    public static void payToLogin(String from) {
        LogUtil.i(TAG, "payToLogin " + from);
    }

    public static void showParentCenter() {
        LogUtil.i(TAG, "showParentCenter");
    }

    public static void toLogin(String from) {
        LogUtil.i(TAG, "toLogin " + from);
    }

    public static void getSkuDetails() {
        LogUtil.i(TAG, "getSkuDetails");
    }

    public static void thirdPay(String productId, String dis) {
        LogUtil.i(TAG, "thirdPay " + productId + " " + dis);
    }

    public static void restorePurchase() {
        LogUtil.i(TAG, "restorePurchase");
    }

    public static boolean checkIsPaid(String productId) {
        LogUtil.i(TAG, "checkIsPaid " + productId);
        return false;
    }

    public static boolean getTrafficProtectionState() {
        LogUtil.i(TAG, "getTrafficProtectionState");
        return false;
    }

    public static void openFeedback(String data) {
        LogUtil.i(TAG, "openFeedback " + data);
    }
}
