// Stand-in for the larger app's domestic ad data system facade: keeps in memory the ad data handed
// to it per ad type and gives it back as JSON.
package com.jalnoren.plugins.pao;

import com.google.gson.Gson;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class BBAdSystemPao {
    private static final String TAG = "BBAdSystemPao";
    public static final Map<String, DomesticDataBean> DATA = new HashMap<>();

    public static String getADData(String type) {
        LogUtil.i(TAG, "getADData " + type);
        DomesticDataBean data = DATA.get(type);
        return data == null ? null : new Gson().toJson(data);
    }

    public static void onHandleData(DomesticDataBean data, String adType) {
        LogUtil.i(TAG, "onHandleData " + adType);
        DATA.put(adType, data);
    }

    public static void handleLocalData(String type) {
        LogUtil.i(TAG, "handleLocalData " + type);
    }

    public static void writeShowTime(String tag, String updateTime, String showNum, String mediaType) {
        LogUtil.i(TAG, "writeShowTime " + tag);
    }
}
