/*
 * Reads the bundled biap_addata.json once per instance. The first object of its top-level array
 * holds low_age and high_age entries, each a map from ad type key to a list of config items.
 * getAdList picks the map by age and never returns null.
 */
package com.jalnoren.plugin.admanager.control;

import android.text.TextUtils;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.utils.IOUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取 assets 中内置的按年龄区分的广告配置
 */
public class LocalAdConfig {

    private static final String ASSET_FILE_NAME = "biap_addata.json";
    private static final String LOW_AGE_KEY = "low_age";
    private static final String HIGH_AGE_KEY = "high_age";

    private Map<String, List<AdConfigItemBean>> lowAgeAds;
    private Map<String, List<AdConfigItemBean>> highAgeAds;

    public LocalAdConfig() {
        loadAdConfigFromAssets();
    }


    /**
     * A JSONException, such as an empty array or a missing key, is caught; the maps then stay null
     * and every lookup returns an empty list.
     */
    private void loadAdConfigFromAssets() {
        try {
            String json = IOUtil.getJsonFromAssets(ASSET_FILE_NAME);
            if (!TextUtils.isEmpty(json)) {
                JSONArray jsonArray = new JSONArray(json);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String lowAgeJson = jsonObject.getString(LOW_AGE_KEY);
                String highAgeJson = jsonObject.getString(HIGH_AGE_KEY);

                Gson gson = new Gson();
                if (!TextUtils.isEmpty(lowAgeJson)) {
                    lowAgeAds = gson.fromJson(lowAgeJson, new TypeToken<Map<String, List<AdConfigItemBean>>>() {}.getType());
                }
                if (!TextUtils.isEmpty(highAgeJson)) {
                    highAgeAds = gson.fromJson(highAgeJson, new TypeToken<Map<String, List<AdConfigItemBean>>>() {}.getType());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: getAdList(true, "21") returns the low-age "21" list, or a new empty list when the
     * map or the key is absent.
     */
    public List<AdConfigItemBean> getAdList(boolean lowAge, String key) {
        List<AdConfigItemBean> list = null;
        if (lowAge) {
            if (lowAgeAds != null) {
                list = lowAgeAds.get(key);
            }
        } else {
            if (highAgeAds != null) {
                list = highAgeAds.get(key);
            }
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

}
