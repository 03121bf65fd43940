/*
 * Requests the ad list for one ad type from the server, in a domestic or an international form,
 * and hands the parsed data to BBAdSystemPao or GoogleAdPao. Both request methods share one
 * pattern: record a request event, post asynchronously, then read the JSON status in the callback.
 * If the request fails, the status is not "1" or parsing throws, the code falls back to
 * handleLocalAdData and reports an error code through reportFailure. ApkUtil.isInternationalApp()
 * picks which pao and which analytics class the helpers use.
 */
package com.jalnoren.plugin.admanager.config;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.bean.GoogleDataBean;
import com.jalnoren.plugin.admanager.api.AdApiProvider;
import com.jalnoren.plugin.admanager.bean.RequestGoogleJsonBean;
import com.jalnoren.plugin.admanager.bean.RequestJsonBean;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description：请求广告列表
 *
 */

public class AdListRequester {

    /**
     * Private, so the single instance is reached only through getInstance().
     */
    private AdListRequester() {
    }

    /**
     * The holder class is loaded on the first getInstance() call, so the instance is created
     * lazily and only once by the JVM's class initialisation.
     */
    private static class InstanceHolder {
        private static final AdListRequester INSTANCE = new AdListRequester();
    }

    public static AdListRequester getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 请求国内广告列表
     *
     * @param adType 广告类型
     */
    public void requestDomesticAdList(String adType) {
        //判断网络
        if (!NetUtil.isNetActive()) {
            // With no network nothing happens at all: no age is stored, no event is sent and no
            // local-data fallback runs.
            return;
        }
        //记录当前请求时的年龄
        AppGlobal.setString(adType + "_ad_age", UserUtil.getAge4SelfAd());
        //上报请求事件
        recordRequestEvent(adType);
        // enqueue runs the call asynchronously, so this method returns at once and the results
        // arrive later in onFail or onSuccess.
        AdApiProvider
                .getStringApi()
                .postDomesticAdList(UrlUtil.getUrl4Json(), adType)
                .enqueue(new BBCallback<String>() {

                    @Override
                    protected void onFail(String error) {
                        //请求失败后走本地数据处理流程
                        handleLocalAdData(adType);
                        LogUtil.e("onFail === " + error);
                        // The reported code is the part of error before the first "_". For example,
                        // "-1_xxx" is reported as "-1".
                        reportFailure(adType, error.substring(0, error.indexOf("_")));
                    }

                    @Override
                    protected void onSuccess(Call<String> call, Response<String> response) {
                        // A malformed or null body makes Gson or getStatus() throw, which lands in
                        // the catch below as code "-995".
                        try {
                            LogUtil.e("requestDomicAdList = " + adType);
                            LogUtil.e("requestDomicAdList = " + response.body());
                            RequestJsonBean requestJsonBean = new Gson().fromJson(response.body(), RequestJsonBean.class);
                            LogUtil.e("requestDomicAdList bean.getStatus() = " + requestJsonBean.getStatus());
                            // The status is appended to "" so any value can be matched as text;
                            // for example, a status of 2 goes to default and is reported as
                            // "-996_2".
                            switch (requestJsonBean.getStatus() + "") {
                                case "1":
                                    LogUtil.t("requestDomicAdList SUCCESS");
                                    // Status "1" is the only path that uses the server data
                                    // instead of the local fallback.
                                    handleDomesticData(requestJsonBean.getData(), adType);
                                    break;
                                case "0":
                                    LogUtil.t("requestDomicAdList FAIL");
                                    reportFailure(adType, "-994");
                                    handleLocalAdData(adType);
                                    break;
                                default:
                                    reportFailure(adType, "-996_" + requestJsonBean.getStatus());
                                    handleLocalAdData(adType);
                            }
                        } catch (Exception e) {
                            //发送错误信息
                            reportFailure(adType, "-995");
                            //走本地数据处理流程
                            handleLocalAdData(adType);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 请求国外广告列表
     *
     * @param adType 广告类型
     */
    public void requestAdList(String adType) {
        //判断网络
        if (!NetUtil.isNetActive()) {
            return;
        }
        // Passes null as the type: the international branch of recordRequestEvent ignores the
        // type, while the domestic branch returns without sending an event.
        recordRequestEvent(null);
        AdApiProvider
                .getStringApi()
                .postGoogleAdList(UrlUtil.getUrl4Json(), adType)
                .enqueue(new BBCallback<String>() {

                    @Override
                    protected void onFail(String error) {
                        //请求失败后走本地数据处理流程
                        handleLocalAdData(adType);
                        LogUtil.e("onFail === " + error);
                        // The type is null here too, so only the international branch of
                        // reportFailure sends anything.
                        reportFailure(null, error.substring(0, error.indexOf("_")));
                    }

                    @Override
                    protected void onSuccess(Call<String> call, Response<String> response) {
                        try {
                            LogUtil.e("requestGoogleAdList = " + response.body());
                            RequestGoogleJsonBean requestJsonBean = new Gson().fromJson(response.body(), RequestGoogleJsonBean.class);
                            LogUtil.e("requestGoogleAdList bean.getStatus() = " + requestJsonBean.getStatus());
                            switch (requestJsonBean.getStatus() + "") {
                                case "1":
                                    LogUtil.t("requestGoogleAdList SUCCESS");
                                    // As in the domestic path, only status "1" avoids the local
                                    // fallback.
                                    handleGoogleData(requestJsonBean.getData(), adType);
                                    break;
                                case "0":
                                    LogUtil.t("requestGoogleAdList FAIL");
                                    reportFailure(null, "-994");
                                    handleLocalAdData(adType);
                                    break;
                                default:
                                    reportFailure(null, "-996_" + requestJsonBean.getStatus());
                                    handleLocalAdData(adType);
                            }
                        } catch (Exception e) {
                            reportFailure(null, "-995");
                            //走本地数据处理流程
                            handleLocalAdData(adType);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 处理国内广告数据
     *
     * @param data   广告数据
     * @param adType 广告类型
     */
    private void handleDomesticData(DomesticDataBean data, String adType) {
        // An empty type drops the data with no local fallback and no event.
        if (TextUtils.isEmpty(adType)) {
            return;
        }
        BBAdSystemPao.onHandleData(data, adType);
        // The success event is sent only after the data has been handed to BBAdSystemPao.
        UmengAnalytics.get().sendEvent("6beab1ac83544f1e8bd71f1ca3f656eb", adType);
    }

    /**
     * 处理国外广告数据
     *
     * @param data   广告数据
     * @param adType 广告类型
     */
    private void handleGoogleData(GoogleDataBean data, String adType) {
        if (TextUtils.isEmpty(adType)) {
            return;
        }
        GoogleAdPao.onHandleGoogleData(data, adType);
        // This event carries no ad type, unlike the domestic success event.
        AiolosAnalytics.get().recordEvent("1412D5C906AC3C4A0B8F0C8DE2CB92E8");
    }

    /**
     * 用本地广告数据走处理流程
     *
     * @param type 广告类型
     */
    private void handleLocalAdData(String type) {
        //国内、国外广告流程不同
        if (ApkUtil.isInternationalApp()) {
            // handleLocalAdData checks the build, not the method that failed, so the fallback
            // follows the running app and not the request path.
            GoogleAdPao.handleLocalData(type);
        } else {
            BBAdSystemPao.handleLocalData(type);
        }
    }

    /**
     * 发送事件：请求广告列表，发生错误
     * 说明：1、国外此处没有上报广告类型，国内类型为空时不上报；
     * 2、Aiolos与友盟分两个流程 推送
     *
     * @param type  当前广告类型
     * @param error 错误信息
     */
    private void reportFailure(String type, String error) {
        //国内、国外广告流程不同
        if (ApkUtil.isInternationalApp()) {
            // The international build records only the error code; any type passed in is ignored.
            AiolosAnalytics.get().recordEvent("343EA1D44C7481F635EF26419EE3FEB9", error);
        } else {
            // In the domestic build an empty or null type sends no failure event.
            if (TextUtils.isEmpty(type)) {
                return;
            }
            UmengAnalytics.get().sendEventWithMap("14ea418caa1941b6aafbd34f3d966dee", type, error);
        }
    }

    /**
     * 发送事件：请求广告列表
     */
    private void recordRequestEvent(String type) {
        //数据上报事件 国内、国外广告流程不同
        if (ApkUtil.isInternationalApp()) {
            // The international request event carries no type.
            AiolosAnalytics.get().recordEvent("638B09EBED74EC990B04258AB7E0DA8F");
        } else {
            // In the domestic build a null type, as passed by requestAdList, sends no event.
            if (TextUtils.isEmpty(type)) {
                return;
            }
            UmengAnalytics.get().sendEvent("56a1b8e20fd5430d99f1963ce0111b4f", type);
        }
    }

}
