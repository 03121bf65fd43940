// Stand-in for the larger app's Topon ad network facade: no rewarded video is loaded.
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.LogUtil;

public class ToponPao {
    public static boolean isRvLoaded() {
        LogUtil.i("ToponPao", "isRvLoaded");
        return false;
    }

    public static void showRv(boolean networkValidation, boolean trafficValidation) {
        LogUtil.i("ToponPao", "showRv " + networkValidation + " " + trafficValidation);
    }

    public static void stopRewardedVideoSound() {
        LogUtil.i("ToponPao", "stopRewardedVideoSound");
    }

    public static void rewardedVideoPreload() {
        LogUtil.i("ToponPao", "rewardedVideoPreload");
    }
}
