// Stand-in for the larger app's timer plugin facade: keeps the rest switch; never sleep time.
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.LogUtil;

public class TimerPao {
    public static boolean restSwitch;

    public static void setRestSwitch(boolean enable) {
        LogUtil.i("TimerPao", "setRestSwitch " + enable);
        restSwitch = enable;
    }

    public static boolean isSleepTime() {
        LogUtil.i("TimerPao", "isSleepTime");
        return false;
    }
}
