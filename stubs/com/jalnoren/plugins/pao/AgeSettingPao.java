// Stand-in for the larger app's age setting plugin facade: no age set.
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.LogUtil;

public class AgeSettingPao {
    public static long getAgeTime() {
        LogUtil.i("AgeSettingPao", "getAgeTime");
        return 0;
    }

    public static boolean isLowAge() {
        LogUtil.i("AgeSettingPao", "isLowAge");
        return false;
    }
}
