// Stand-in for the larger app's NBO plugin facade: this is not an NBO app.
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.LogUtil;

public class GooglePlayNBOPao {
    public static boolean isNBOApp() {
        LogUtil.i("GooglePlayNBOPao", "isNBOApp");
        return false;
    }
}
