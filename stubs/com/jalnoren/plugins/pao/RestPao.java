// Stand-in for the larger app's rest plugin facade: only logs.
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.LogUtil;

public class RestPao {
    public static void showRest() {
        LogUtil.i("RestPao", "showRest");
    }
}
