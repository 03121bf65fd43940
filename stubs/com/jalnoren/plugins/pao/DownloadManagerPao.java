// Stand-in for the larger app's server download facade: nothing is downloaded.
package com.jalnoren.plugins.pao;

import com.jalnoren.utils.LogUtil;

public class DownloadManagerPao {
    public static void startDownloadFromServer(String url, String dirPath, String suffixName, Object listener) {
        LogUtil.i("DownloadManagerPao", "startDownloadFromServer " + url + " " + dirPath + " " + suffixName);
    }
}
