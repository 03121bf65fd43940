// Stand-in for the larger app's super app plugin facade: keeps the group data and child package
// data callers save and gives them back.
package com.jalnoren.plugins.pao;

import com.google.gson.Gson;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class SuperAppPao {
    private static final String TAG = "SuperAppPao";
    private static String groupData = "";
    private static final Map<String, String> CHILD_DATA = new LinkedHashMap<>();

    public static String getDefaultSuperAppData() {
        LogUtil.i(TAG, "getDefaultSuperAppData");
        return "";
    }

    public static String getSuperAppGroupData() {
        LogUtil.i(TAG, "getSuperAppGroupData");
        return groupData;
    }

    public static void setSuperAppGroupData(String data) {
        LogUtil.i(TAG, "setSuperAppGroupData " + data);
        groupData = data;
    }

    /**
     * The saved child package data as a JSON object keyed by app key.
     */
    public static String getSuperAppDatas() {
        LogUtil.i(TAG, "getSuperAppDatas");
        return new Gson().toJson(CHILD_DATA);
    }

    public static void saveChildPackageData(String appKey, String data) {
        LogUtil.i(TAG, "saveChildPackageData " + appKey);
        CHILD_DATA.put(appKey, data);
    }

    public static void downloadSuperApp(OpenAppBean bean) {
        LogUtil.i(TAG, "downloadSuperApp " + bean.appKey);
    }
}
