/*
 * Handles super-app actions: reading and writing group data, fetching default and full app data,
 * saving child-package data per app key, launching or downloading a super app by key, and reading
 * stored push-switch data and launch parameters from SpUtil. Commands that need appKey answer
 * paramError when it is empty, and success once handed off. Stored launch parameters are read
 * once: getLaunchAppParams clears them after reading.
 */
package com.jalnoren.bbmodule.system.route.handlers;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.pao.SuperAppPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;

/**
 * 超级App回调接口
 */
public class SuperAppRouteHandler extends BaseRouteHandler {

    public SuperAppRouteHandler(String moduleName) {
        super(moduleName);
    }

    public void getDefaultSuperAppData() {
        String data = SuperAppPao.getDefaultSuperAppData();
        callbackString(data);
    }

    @Override
    public void handleAction(RouteRequest request) {
        super.handleAction(request);
        switch (request.action) {
            case "getLaunchAppParams":
                getLaunchAppParams();
                break;
            case "saveChildPackageData":
                saveChildPackageData();
                break;
            case "getSuperAppDatas":
                getSuperAppDatas();
                break;
            case "getSuperAppGroupData":
                getSuperAppGroupData();
                break;
            case "setSuperAppGroupData":
                setSuperAppGroupData();
                break;
            case "getDefaultSuperAppData":
                getDefaultSuperAppData();
                break;
            case "launchAppWithParams":
                launchAppWithParams();
                break;
            case "downloadSuperApp":
                downloadSuperApp();
                break;
            case "getSelfPushSwitchData":
                getSelfPushSwitchData();
                break;


        }

    }

    private void getSelfPushSwitchData() {
        // Replies "" when selfPushSwitchData has never been stored.
        String data = SpUtil.getString("selfPushSwitchData", "");
        callbackString(data);
    }


    public void getSuperAppGroupData() {
        String data = SuperAppPao.getSuperAppGroupData();
        callbackString(data);
    }

    public void setSuperAppGroupData() {
        // data is passed on without an empty check, so a missing value still answers success.
        String data = getString("data");
        SuperAppPao.setSuperAppGroupData(data);
        callback(RouteCode.success());
    }

    public void getSuperAppDatas() {
        String data = SuperAppPao.getSuperAppDatas();
        callbackString(data);
    }

    /**
     * 获取(同时清空)启动超级App的参数
     */
    private void getLaunchAppParams() {
        //获取
        String params = SpUtil.getString("LAUNCH_APP_PARAMS", "");
        //清空
        SpUtil.putString("LAUNCH_APP_PARAMS", "");
        // The value is captured before the key is cleared, so this call returns it and any later
        // call returns "" until it is stored again.
        callbackString(params);
    }

    /**
     * 保存超级App子包数据
     */
    private void saveChildPackageData() {

        String appKey = getString("appKey");
        String childs = getString("params");
        // Both appKey and params are required here, unlike launch and download, where params may
        // be empty.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(childs)) {
            callback(RouteCode.paramError());
            return;
        }
        SuperAppPao.saveChildPackageData(appKey, childs);
        callback(RouteCode.success());
    }

    /**
     * 带参数打开超级App
     */
    private void launchAppWithParams() {

        String appKey = getString("appKey");
        String params = getString("params");
        if (TextUtils.isEmpty(appKey)) {
            callback(RouteCode.paramError());
            return;
        }

        // params may be empty or null and is passed through as read.
        ApkUtil.launchSuperAppWithParams(appKey, params);
        callback(RouteCode.success());
    }

    /**
     * 下载超级App
     */
    private void downloadSuperApp() {

        String appKey = getString("appKey");
        String params = getString("params");
        String position = getString("position");
        if (TextUtils.isEmpty(appKey)) {
            callback(RouteCode.paramError());
            return;
        }
        // Copies request values into an OpenAppBean: params becomes superAppJumpParams and
        // position becomes type, with no check on position.
        OpenAppBean openAppBean = new OpenAppBean();
        openAppBean.appKey = appKey;
        openAppBean.superAppJumpParams = params;
        openAppBean.type = position;
        SuperAppPao.downloadSuperApp(openAppBean);
        callback(RouteCode.success());
    }


}
