// Stand-in for the larger app's Appodeal ad network facade: nothing is loaded.
package com.jalnoren.plugins.pao;

import com.jalnoren.interfaces.IRewardedVideo;
import com.jalnoren.utils.LogUtil;

public class AppodealPao {
    public static boolean isLoaded() {
        LogUtil.i("AppodealPao", "isLoaded");
        return false;
    }

    public static void showNative(IRewardedVideo.Callback callback) {
        LogUtil.i("AppodealPao", "showNative");
    }
}
