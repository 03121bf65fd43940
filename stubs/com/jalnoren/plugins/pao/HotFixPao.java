// Stand-in for the larger app's hot fix plugin facade: no patch.
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.LogUtil;

public class HotFixPao {
    public static void startRequestServiceHotFixInfo() {
        LogUtil.i("HotFixPao", "startRequestServiceHotFixInfo");
    }

    public static String getGamePatchPath() {
        LogUtil.i("HotFixPao", "getGamePatchPath");
        return "";
    }
}
