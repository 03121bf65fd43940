// Stand-in for the larger app's character rest plugin facade: only logs.
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.LogUtil;

public class CharacterRestPao {
    public static void showRest(int seconds, boolean force, String images, String token, String appId) {
        LogUtil.i("CharacterRestPao", "showRest " + seconds + " " + force + " " + appId);
    }

    public static void requestConfigImage(String appId, String clientInfo) {
        LogUtil.i("CharacterRestPao", "requestConfigImage " + appId);
    }
}
