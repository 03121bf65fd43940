/*
 * Forwards speech-evaluation actions to SoundEvaluationPao: availability and record-permission
 * checks, init, start, stop, cancel, playback and release of a recording, and the recorded sound's
 * path. Queries reply with a boolean or a string; commands reply success once the helper call
 * returns, and start replies paramError when it gets no text. This handler extends SystemHandler
 * rather than BaseRouteHandler, and actions not listed get no reply from this switch.
 */
package com.jalnoren.bbmodule.system.route.handlers;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.plugins.pao.SoundEvaluationPao;

/**
 * 语音评测回调接口
 */
public class SoundEvaluationRouteHandler extends SystemHandler {

    public SoundEvaluationRouteHandler(String moduleName) {
        super(moduleName);
    }

    @Override
    public void handleAction(RouteRequest request) {
        super.handleAction(request);

        switch (request.action) {
            case "isEnable":
                isEnable();
                break;
            case "init":
                init();
                break;
            case "isHasRecordPermission":
                isHasRecordPermission();
                break;
            // The action key is spelled requestRecordAudioPermssion, and callers must send it
            // exactly that way.
            case "requestRecordAudioPermssion":
                requestRecordAudioPermission();
                break;
            case "start":
                start();
                break;
            case "stop":
                stop();
                break;
            case "cancel":
                cancel();
                break;
            case "playBack":
                playBack();
                break;
            case "stopPlayBack":
                stopPlayBack();
                break;
            case "release":
                release();
                break;
            case "getSoundPath":
                getSoundPath();
                break;

        }
    }

    private void isEnable() {
        boolean isEnable = SoundEvaluationPao.isEnable();
        callbackBoolean(isEnable);
    }

    private void init() {
        // The whole raw parameter string is the path; null and empty both become "", so init never
        // passes null to the helper.
        String path = getRawParams();
        if (TextUtils.isEmpty(path)) {
            SoundEvaluationPao.init("");
        } else {
            SoundEvaluationPao.init(path);
        }
        callback(RouteCode.success());
    }


    private void isHasRecordPermission() {
        boolean hasRecordPermission = SoundEvaluationPao.isHasRecordPermission();
        callbackBoolean(hasRecordPermission);
    }


    private void requestRecordAudioPermission() {
        SoundEvaluationPao.requestRecordAudioPermssion();
        callback(RouteCode.success());
    }

    private void start() {
        // The text to evaluate is the raw parameter string; null or empty answers paramError and
        // nothing is started.
        String text = getRawParams();
        if (TextUtils.isEmpty(text)) {
            callback(RouteCode.paramError());
        } else {
            SoundEvaluationPao.start(text);
            callback(RouteCode.success());
        }
    }

    private void stop() {
        // stop, cancel, playBack, stopPlayBack and release each forward one call and answer
        // success; no state is kept here, so the order the caller uses goes straight to the
        // helper.
        SoundEvaluationPao.stop();
        callback(RouteCode.success());
    }

    private void cancel() {
        SoundEvaluationPao.cancel();
        callback(RouteCode.success());
    }

    private void playBack() {
        SoundEvaluationPao.playBack();
        callback(RouteCode.success());
    }

    private void stopPlayBack() {
        SoundEvaluationPao.stopPlayBack();
        callback(RouteCode.success());
    }

    private void release() {
        SoundEvaluationPao.release();
        callback(RouteCode.success());
    }

    private void getSoundPath() {
        // Replies with the helper's current sound path through callbackString.
        String soundPath = SoundEvaluationPao.getSoundPath();
        callbackString(soundPath);
    }
}
