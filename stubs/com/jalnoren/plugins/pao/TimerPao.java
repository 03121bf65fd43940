// Stand-in for the larger app's timer plugin facade: never sleep time.
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.LogUtil;

public class TimerPao {
    public static void setRestSwitch(boolean enable) {
        LogUtil.i("TimerPao", "setRestSwitch " + enable);
    }

    public static boolean isSleepTime() {
        LogUtil.i("TimerPao", "isSleepTime");
        return false;
    }
}
