// Stand-in for the larger app's system download facade: nothing is downloaded.
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.utils.LogUtil;

public class BaseDownloadManagerPao {
    public static void downloadApkForSystem(OpenAppBean bean, Object listener) {
        LogUtil.i("BaseDownloadManagerPao", "downloadApkForSystem " + (bean == null ? null : bean.appKey));
    }
}
