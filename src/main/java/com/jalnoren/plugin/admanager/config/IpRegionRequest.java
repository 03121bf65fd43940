/*
 * Looks up the device's province and city from its IP address and stores them through
 * BusinessAdUtil. A lookup runs only when the network is up and either no province or city is
 * stored yet, or the stored request date differs from DateUtil.getCurDate(). On a usable reply,
 * applyRegion turns the short names into full names before saving. It then writes the date to both
 * KeyChainUtil and SpUtil, which shouldRequestIp reads on the next call.
 */
package com.jalnoren.plugin.admanager.config;

import android.text.TextUtils;

import com.jalnoren.plugin.admanager.api.AdApiProvider;
import com.jalnoren.plugin.admanager.bean.IpBean;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.DateUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description：IP定位相关请求
 */
public class IpRegionRequest {

    /**
     * IP 定位接口返回中省市区字段长度要求
     */
    private static final int REGION_FIELD_COUNT = 5;
    /**
     * One key is used in both the keychain and SpUtil, so either store can supply the last request
     * date.
     */
    private static final String IP_REQUEST_TIME_KEY = "ip_request_time";

    /**
     * 依据 IP 匹配省市
     */
    public static void requestIpRegion() {
        if (!NetUtil.isNetActive()) {
            return;
        }
        // Together with the network check, this limits lookups to when region data is missing or
        // not yet fetched today.
        if (!shouldRequestIp()) {
            return;
        }
        AdApiProvider
                .getApi()
                .getIpInfo(UrlUtil.getIpUrl())
                .enqueue(new BBCallback<IpBean>() {
                    @Override
                    protected void onSuccess(Call<IpBean> call, Response<IpBean> response) throws Exception {
                        try {
                            IpBean ipBean = response.body();
                            LogUtil.e("IP = " + new Gson().toJson(ipBean));
                            // Any status other than "1" is ignored and no date is saved, so the
                            // next call tries again.
                            if (TextUtils.equals("1", ipBean.getStatus() + "")) {
                                applyRegion(ipBean.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFail(String error) throws Exception {
                    }
                });
    }

    /**
     * 根据 IP 定位数据设置省市，数据长度需为 5
     *
     * @param data 省市区数据
     */
    private static void applyRegion(List<String> data) {
        // Only exactly five entries are accepted; index 1 is read as the province and index 2 as
        // the city, and the others are unused.
        if (data == null || data.size() != REGION_FIELD_COUNT) {
            return;
        }
        // A province of "广东" with city "深圳" takes the default branch below and is stored as "广东省"
        // and "深圳市".
        String province = data.get(1);
        String city = data.get(2);

        // 自治区补全全称，直辖市补全"市"，港澳台不区分城市，其余补全"省""市"
        switch (province) {
            case "新疆":
                // 新疆维吾尔自治区处理
                province = "新疆维吾尔自治区";
                break;
            case "内蒙古":
                // 内蒙古自治区处理
                province = "内蒙古自治区";
                break;
            case "西藏":
                // 西藏自治区处理
                province = "西藏自治区";
                break;
            case "广西":
                province = "广西壮族自治区";
                break;
            case "宁夏":
                province = "宁夏回族自治区";
                break;
            case "北京":
            case "上海":
            case "天津":
            case "重庆":
                // 直辖市处理，例如 "北京" 成为 "北京市"，城市同样补全"市"
                province = province + "市";
                if (!TextUtils.isEmpty(city)) {
                    city = city + "市";
                }
                break;
            case "香港":
            case "澳门":
            case "台湾":
                // The province is kept as is, and the city gets a non-empty placeholder so that
                // hasRegionData treats the region as present.
                city = "undefine";
                break;
            default:
                if (!TextUtils.isEmpty(province)) {
                    province = province + "省";
                }
                if (!TextUtils.isEmpty(city)) {
                    city = city + "市";
                }
        }
        BusinessAdUtil.setProvinceData(province);
        BusinessAdUtil.setCityData(city);
        // The date is written only after the province and city are stored, so a rejected reply
        // leaves no date and triggers a new lookup.
        KeyChainUtil.get().setKeyChain(IP_REQUEST_TIME_KEY, DateUtil.getCurDate());
        SpUtil.putString(IP_REQUEST_TIME_KEY, DateUtil.getCurDate());
    }

    /**
     * Returns true when no region is stored, when no date is found in either store, or when the
     * stored date is not today's.
     */
    private static boolean shouldRequestIp() {
        if (!hasRegionData()) {
            return true;
        }
        // The keychain value is checked first, and SpUtil is used only when it is empty.
        String lastRequestTime = KeyChainUtil.get().getKeyChain(IP_REQUEST_TIME_KEY);
        if (TextUtils.isEmpty(lastRequestTime)) {
            lastRequestTime = SpUtil.getString(IP_REQUEST_TIME_KEY, "");
        }
        if (TextUtils.isEmpty(lastRequestTime)) {
            return true;
        }
        // Dates are compared as plain strings from DateUtil.getCurDate(), so any change in that
        // string's value triggers a new request.
        return !TextUtils.equals(lastRequestTime, DateUtil.getCurDate());
    }

    /**
     * Both province and city must be non-empty for the region to count as stored.
     */
    private static boolean hasRegionData() {
        if (TextUtils.isEmpty(BusinessAdUtil.getProvinceData())) {
            return false;
        }
        return !TextUtils.isEmpty(BusinessAdUtil.getCityData());
    }
}
