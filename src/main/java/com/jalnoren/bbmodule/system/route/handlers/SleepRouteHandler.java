/*
 * Answers sleep and rest requests: the rest switch and the sleep state go through TimerPao, while
 * bedtime, wake time and the night-rest flag are read from PCKeyChainUtils with fixed defaults.
 * Settings are returned as stored strings or booleans, and unmatched actions get no reply from
 * this switch.
 */
package com.jalnoren.bbmodule.system.route.handlers;

import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.plugins.pao.TimerPao;
import com.jalnoren.utils.PCKeyChainUtils;

/**
 * 宝宝睡眠处理
 */
public class SleepRouteHandler extends BaseRouteHandler {

    public SleepRouteHandler(String moduleName) {
        super(moduleName);
    }

    @Override
    public void handleAction(RouteRequest request) {
        super.handleAction(request);

        switch (request.action) {
            case "setRestSwitch":
                setRestSwitch();
                break;
            case "isSleepTime":
                isSleepTime();
                break;
            case "getSleepTime":
                getSleepTime();
                break;
            case "getWakeTime":
                getWakeTime();
                break;
            case "nightRestSwitch":
                nightRestSwitch();
                break;
            default:
                break;
        }

    }

    private void setRestSwitch() {
        // enable is read through getFlag, passed to TimerPao and followed by success without
        // reading the switch back.
        boolean enable = getFlag("enable");
        TimerPao.setRestSwitch(enable);
        callback(RouteCode.success());
    }

    private void isSleepTime() {
        //是否休眠状态
        boolean restState = TimerPao.isSleepTime();
        callbackBoolean(restState);
    }

    private void getSleepTime() {
        //返回就寝时间
        String bedtime = PCKeyChainUtils.INSTANCE.getValues("PC_SleepTime", "22:00");
        callbackString(bedtime);
    }

    private void getWakeTime() {
        //返回就起床时间
        String wakeTime = PCKeyChainUtils.INSTANCE.getValues("PC_WakeTime", "08:00");
        callbackString(wakeTime);
    }

    private void nightRestSwitch() {
        //夜间休息:默认开启
        String nightRest = PCKeyChainUtils.INSTANCE.getValues("PC_NightRest", "1");
        // Only the exact string "1" counts as on: a missing key takes the default "1" and replies
        // true, while "0" or any other stored value replies false.
        callbackBoolean(("1").equals(nightRest));
    }

}
