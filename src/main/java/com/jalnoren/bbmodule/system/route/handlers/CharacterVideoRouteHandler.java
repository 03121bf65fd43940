/*
 * Routes character-video requests by action name to the plugin helpers, reading parameters through
 * the inherited getters and replying through callback. super.handleAction runs before the switch,
 * ahead of every parameter read. Each branch hands its work off and answers success at once; the
 * two video branches answer paramError instead when the path is empty. An action with no matching
 * case gets no reply from this switch.
 */
package com.jalnoren.bbmodule.system.route.handlers;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.plugins.pao.CharacterRestPao;
import com.jalnoren.plugins.pao.MathCustomPao;
import com.jalnoren.plugins.pao.MusicBoxCustomPao;
import com.jalnoren.utils.ApkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 角色视频回调接口
 */
public class CharacterVideoRouteHandler extends BaseRouteHandler {

    public CharacterVideoRouteHandler(String moduleName) {
        super(moduleName);
    }

    @Override
    protected void handleAction(RouteRequest request) {
        super.handleAction(request);
        switch (request.action) {
            case "requestConfigImage":
                requestConfigImage();
                break;
            case "showCharactersRest":
                showCharactersRest();
                break;
            case "startTrackWith3DLittleGame":
                startTrackWith3DLittleGame();
                break;
            case "playMathVideo":
                playMathVideo();
                break;
            case "playMusicBoxVideo":
                playMusicBoxVideo();
                break;


        }
    }

    private void playMusicBoxVideo() {
        final String path = getString("path");
        if (TextUtils.isEmpty(path)) {
            callback(RouteCode.paramError());
        } else {
            MusicBoxCustomPao.INSTANCE.playVideo(path);
            callback(RouteCode.success());
        }
    }

    private void playMathVideo() {
        // Unlike playMusicBoxVideo, which reads a named "path" field, this takes the whole raw
        // parameter string as the path.
        final String path = getRawParams();
        if (TextUtils.isEmpty(path)) {
            callback(RouteCode.paramError());
        } else {
            MathCustomPao.INSTANCE.playVideo(path);
            callback(RouteCode.success());
        }
    }

    private void startTrackWith3DLittleGame() {
        String type;
        // The fixed package id is both the install-check target and the key in the analytics map,
        // whose value is one of two labels chosen by whether that package is installed.
        String appId = "com.sinyee.jalnoren.talk2kiki";
        if (ApkUtil.isInstalled(appId)) {
            type = "打开";
        } else {
            type = "跳转渠道";
        }
        Map<String, String> params = new HashMap<>();
        params.put(appId, type);
        // Success is reported whichever label was sent, since the event only records the install
        // state.
        AiolosAnalytics.get().startTrack("ZMT017", params);
        callback(RouteCode.success());
    }

    public void showCharactersRest() {
        // time defaults to -1 and forceRest to false when absent; all five values go to
        // CharacterRestPao.showRest without checks, and success is answered without waiting on it.
        int seconds = getInt("time", -1);
        boolean forceRest = getBoolean("forceRest", false);
        String images = getString("clientInfo");
        String token = getString("accessToken");
        String appId = getString("appId");
        CharacterRestPao.showRest(seconds, forceRest, images, token, appId);
        callback(RouteCode.success());
    }

    private void requestConfigImage() {
        String appId = getString("appId");
        String clientInfo = getString("clientInfo");
        CharacterRestPao.requestConfigImage(appId, clientInfo);
        callback(RouteCode.success());
    }

}
