/*
 * Holds the debug switches as mutable flags. App keeps one shared instance and sets openDebug from
 * its debug setting in onCreate, then hands that instance out through App.getDebugConfig().
 */
package com.jalnoren.app;

/**
 * Debug switches of the app: the debug mode (manifest DEBUG) and which logs are shown.
 */
public class DebugConfig {
    /**
     * False until App.onCreate sets it, while the three log switches start on.
     */
    private boolean openDebug;
    private boolean openAppLog = true;
    private boolean openAiolosLog = true;
    private boolean openUmengLog = true;

    public boolean isOpenDebug() {
        return openDebug;
    }

    public void setOpenDebug(boolean openDebug) {
        this.openDebug = openDebug;
    }

    public boolean isOpenAppLog() {
        return openAppLog;
    }

    public void setOpenAppLog(boolean openAppLog) {
        this.openAppLog = openAppLog;
    }

    public boolean isOpenAiolosLog() {
        return openAiolosLog;
    }

    public void setOpenAiolosLog(boolean openAiolosLog) {
        this.openAiolosLog = openAiolosLog;
    }

    public boolean isOpenUmengLog() {
        return openUmengLog;
    }

    public void setOpenUmengLog(boolean openUmengLog) {
        this.openUmengLog = openUmengLog;
    }
}
