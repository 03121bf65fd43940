// Stand-in for the larger app's shutdown plugin facade: only logs.
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.LogUtil;

public class ShutdownPao {
    public static void exitGameForSuperApp() {
        LogUtil.i("ShutdownPao", "exitGameForSuperApp");
    }

    public static void setExitGameAnalysis(int type, String var1, String var2, String var3) {
        LogUtil.i("ShutdownPao", "setExitGameAnalysis " + type + " " + var1 + " " + var2 + " " + var3);
    }
}
