// Stand-in for the larger app's pay plugin facade: there is no pay plugin.
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.LogUtil;

public class PayPao {
    public static boolean hasPayPlugin() {
        LogUtil.i("PayPao", "hasPayPlugin");
        return false;
    }

    public static void toPay(String payPlansId, String payPlansPrice, String paySuccessTip, String from) {
        LogUtil.i("PayPao", "toPay " + payPlansId + " " + payPlansPrice);
    }
}
