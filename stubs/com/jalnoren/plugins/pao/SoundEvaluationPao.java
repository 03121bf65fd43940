// Stand-in for the larger app's sound evaluation plugin facade: disabled, no record permission;
// keeps the path it is initialised with.
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.LogUtil;

public class SoundEvaluationPao {
    private static final String TAG = "SoundEvaluationPao";
    private static String soundPath = "";

    public static boolean isEnable() {
        LogUtil.i(TAG, "isEnable");
        return false;
    }

    public static void init(String path) {
        LogUtil.i(TAG, "init " + path);
        soundPath = path;
    }

    public static boolean isHasRecordPermission() {
        LogUtil.i(TAG, "isHasRecordPermission");
        return false;
    }

    public static void requestRecordAudioPermssion() {
        LogUtil.i(TAG, "requestRecordAudioPermssion");
    }

    public static void start(String text) {
        LogUtil.i(TAG, "start " + text);
    }

    public static void stop() {
        LogUtil.i(TAG, "stop");
    }

    public static void cancel() {
        LogUtil.i(TAG, "cancel");
    }

    public static void playBack() {
        LogUtil.i(TAG, "playBack");
    }

    public static void stopPlayBack() {
        LogUtil.i(TAG, "stopPlayBack");
    }

    public static void release() {
        LogUtil.i(TAG, "release");
    }

    public static String getSoundPath() {
        LogUtil.i(TAG, "getSoundPath");
        return soundPath;
    }
}
