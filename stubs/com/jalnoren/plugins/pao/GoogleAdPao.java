// Stand-in for the larger app's international ad data facade: keeps in memory the ad data handed
// to it per ad type and gives it back as JSON.
package com.jalnoren.plugins.pao;

import com.google.gson.Gson;
import com.jalnoren.bean.GoogleDataBean;
import com.jalnoren.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class GoogleAdPao {
    private static final String TAG = "GoogleAdPao";
    public static final Map<String, GoogleDataBean> DATA = new HashMap<>();

    public static String getADData(String type) {
        LogUtil.i(TAG, "getADData " + type);
        GoogleDataBean data = DATA.get(type);
        return data == null ? null : new Gson().toJson(data);
    }

    public static void onHandleGoogleData(GoogleDataBean data, String adType) {
        LogUtil.i(TAG, "onHandleGoogleData " + adType);
        DATA.put(adType, data);
    }

    public static void handleLocalData(String type) {
        LogUtil.i(TAG, "handleLocalData " + type);
    }
}
