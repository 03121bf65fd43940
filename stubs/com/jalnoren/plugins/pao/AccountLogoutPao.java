// Stand-in for the larger app's logout dialog facade: only logs.
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.LogUtil;

public class AccountLogoutPao {
    public static void showLogoutDialog(String text1, String text2) {
        LogUtil.i("AccountLogoutPao", "showLogoutDialog " + text1 + " " + text2);
    }
}
