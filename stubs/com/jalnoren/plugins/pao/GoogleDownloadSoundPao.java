// Stand-in for the larger app's sound download facade: no sound downloaded.
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.LogUtil;

public class GoogleDownloadSoundPao {
    public static String gameGetSoundPath() {
        LogUtil.i("GoogleDownloadSoundPao", "gameGetSoundPath");
        return "";
    }
}
