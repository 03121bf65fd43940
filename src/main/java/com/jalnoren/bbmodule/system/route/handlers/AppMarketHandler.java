/*
 * Serves app-market, install-state, download, install and launch actions from the route layer.
 * Each handler reads request parameters through BaseRouteHandler's getters, calls PlatformSystem,
 * ApkUtil, the market utilities or the download managers, and replies through the base helpers.
 * handleRequest hands the request to the base class before the switch, so the private handlers can
 * read its parameters without taking it as an argument. Several handlers take the whole raw
 * parameter string as JSON, deserialize it with Gson into an OpenAppBean, and attach analysis data
 * before passing it on. Failed input checks reply invalidParam without making any call; command
 * handlers reply success right after the call, while queries reply with the returned value.
 */
package com.jalnoren.bbmodule.system.route.handlers;

import android.text.TextUtils;

import com.jalnoren.analysis.market.helper.AppAnalysisHelper;
import com.jalnoren.analysis.market.helper.RecommendAnalysisHelper;
import com.jalnoren.baseservice.BuildInfo;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.managers.DownloadAndInstallApkManager;
import com.jalnoren.plugins.pao.BaseDownloadManagerPao;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.downloadutils.SystemDownloadInfo;
import com.google.gson.Gson;

import java.util.List;

/**
 * 描述：应用商店及下载管理
 */
public class AppMarketHandler extends BaseRouteHandler {


    public AppMarketHandler(String moduleName) {
        super(moduleName);
    }

    @Override
    public void handleRequest(RouteRequest request) {
        super.handleRequest(request);
        // Unmatched actions get no reply. Some action names differ from the method names: openLink
        // runs openRecommendLink, install runs installApkFromFile, and installApk runs installApk,
        // which takes only appKey.
        switch (request.action) {
            case "isAppInstalled":
                checkAppsInstalled();
                break;
            case "existsApk":
                checkApksDownloaded();
                break;
            case "isWXInstalled":
                checkWXInstalled();
                break;
            case "isQQInstalled":
                checkQQInstalled();
                break;
            case "checkSamsungMarket":
                checkSamsungMarket();
                break;
            case "checkXiaoMiMarket":
                checkXiaoMiMarket();
                break;
            case "checkDownloadMarket":
                checkDownloadMarket();
                break;
            case "getApkVersionCode":
                getApkVersionCode();
                break;
            case "openOtherMarket":
                openOtherMarket();
                break;
            case "openLink":
                openRecommendLink();
                break;
            case "openMarketOrTip":
                openMarketOrTip();
                break;
            case "downloadApk":
                downloadApk();
                break;
            case "downloadFromServer":
                downloadFromServer();
                break;
            case "getApkDlProgress":
                getApkDownloadProgress();
                break;
            case "installApkWithInfo":
                installApkWithInfo();
                break;
            case "install":
                installApkFromFile();
                break;
            case "installApk":
                installApk();
                break;
            case "launchApp":
                launchApp();
                break;
            case "uninstallApp":
                uninstallApp();
                break;
            case "openApp":
                openApp();
                break;
            case "joinQQGroup":
                joinQQGroup();
                break;
        }
    }

    /**
     * 检查应用是否安装
     *
     * @desc 检查指定应用是否已安装
     * @result <Array> 检查指定应用的安装状态。
     */
    private void checkAppsInstalled() {
        List<String> appKeys = getList("appKeys");
        // A null or empty appKeys list is rejected; otherwise the reply is the list
        // ApkUtil.isInstalleds returns for the given keys.
        if (appKeys == null || appKeys.size() == 0) {
            reply(RouteCode.invalidParam());
            return;
        }

        replyList(ApkUtil.isInstalleds(appKeys));
    }

    /**
     * 检查应用 apk 是否下载
     *
     * @desc 检查指定应用 apk 是否已获取下载
     * @result <Array> 检查指定应用 apk 是否已获取下载
     */
    private void checkApksDownloaded() {
        List<String> appKeys = getList("appKeys");
        // Same empty-list check as checkAppsInstalled, answered with the list from
        // ApkUtil.isDownloadeds.
        if (appKeys == null || appKeys.size() == 0) {
            reply(RouteCode.invalidParam());
            return;
        }

        replyList(ApkUtil.isDownloadeds(appKeys));
    }

    /**
     * 微信安装状态
     *
     * @desc 是否安装微信
     * @result <Bool> 安装微信为 true 否则未安装
     */
    private void checkWXInstalled() {
        // The reply is the boolean from PlatformSystem, passed on directly.
        replyBoolean(PlatformSystem.isWXInstalled());
    }

    /**
     * QQ安装状态
     *
     * @desc 是否安装QQ
     * @result <Bool> 安装QQ为 true 否则未安装
     */
    private void checkQQInstalled() {
        replyBoolean(PlatformSystem.isQQInstalled());
    }

    /**
     * 获取加入QQ群
     *
     * @desc 获取加入QQ群
     * @result <Bool> 是否成功
     */
    private void joinQQGroup() {
        String groupKey = getString("groupKey");
        if (TextUtils.isEmpty(groupKey)) {
            reply(RouteCode.invalidParam());
            return;
        }
        // Maps the boolean from UserUtil.joinQQGroup onto success or fail, unlike the other
        // command handlers, which reply success once the call is made.
        if (UserUtil.joinQQGroup(groupKey)) {
            reply(RouteCode.success());
        } else {
            reply(RouteCode.fail());
        }
    }

    /**
     * 三星应用市场安装状态
     *
     * @desc 三星应用市场是否安装
     * @result <Bool> 是否安装
     */
    private void checkSamsungMarket() {
        replyBoolean(PlatformSystem.checkSamsungMarket());
    }

    /**
     * 小米应用市场安装状态
     *
     * @desc 小米应用市场是否安装
     * @result <Bool> 是否安装
     */
    private void checkXiaoMiMarket() {
        replyBoolean(PlatformSystem.checkXiaoMiMarket());
    }

    /**
     * 应用下载市场安装状态
     *
     * @desc 应用下载市场是否安装
     * @result <Bool> 是否安装
     */
    private void checkDownloadMarket() {
        if (TextUtils.equals("3", BuildInfo.VERSION_NAME)) {
            replyBoolean(PlatformSystem.checkDownloadMarket() || NetUtil.isUseTraffic());
        } else {
            replyBoolean(PlatformSystem.checkDownloadMarket());
        }
    }

    /**
     * 获取 apk 版本
     *
     * @desc 获取 apk 版本号
     * @param: appkey String 应用key
     * @result <Int> apk 版本号
     */
    private void getApkVersionCode() {
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            reply(RouteCode.invalidParam());
            return;
        }
        // The version code from PlatformSystem is sent back as an int reply.
        replyInt(PlatformSystem.getApkVersionCode(appKey));
    }

    /**
     * 跳转至其他应用市场
     *
     * @desc 跳转至其他应用市场
     * @param: appkey String 应用key
     */
    private void openOtherMarket() {
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            reply(RouteCode.invalidParam());
            return;
        }
        // Only emptiness of appKey is checked before PlatformSystem opens the other market.
        PlatformSystem.openOtherMarket(appKey);
        reply(RouteCode.success());
    }

    /**
     * 打开应用市场
     *
     * @desc 打开应用市场
     * @param:info JSON String 应用信息
     */
    private void openRecommendLink() {
        // info is the entire raw parameter string, and appKey is read from the same parameters
        // only to confirm one is present; the bean itself is built from info.
        String info = getRawParams();
        String appKey = getString("appKey");
        if (!TextUtils.isEmpty(info) && !TextUtils.isEmpty(appKey)) {
            OpenAppBean openAppBean = new Gson().fromJson(info, OpenAppBean.class);
            // For type "33", the analysis list is rebuilt from the bean with
            // RecommendAnalysisHelper; other types keep analysisBeanList as Gson produced it.
            if (TextUtils.equals("33", openAppBean.type)) {
                openAppBean.analysisBeanList = RecommendAnalysisHelper.buildAnalysisList(openAppBean);
            }
            MarketUtil.openRecommendApp(openAppBean);
            reply(RouteCode.success());
        } else {
            reply(RouteCode.invalidParam());
        }
    }

    /**
     * 打开应用市场
     *
     * @desc 打开应用市场
     * @param:info JSON String 应用信息
     */
    private void openMarketOrTip() {
        String info = getRawParams();
        String appKey = getString("appKey");
        if (!TextUtils.isEmpty(info) && !TextUtils.isEmpty(appKey)) {
            // Unlike openRecommendLink, no type check or analysis list is added before
            // BusinessMarketUtil receives the bean.
            BusinessMarketUtil.openMarketOrTip(new Gson().fromJson(info, OpenAppBean.class));
            reply(RouteCode.success());
        } else {
            reply(RouteCode.invalidParam());
        }
    }

    /**
     * 跳转下载应用市场apk
     *
     * @desc 跳转下载应用市场apk
     * @param: appKey String 应用key
     * @param: url String 下载链接
     * param: shortName 应用名
     */
    private void downloadApk() {
        String appKey = getString("appKey");
        String url = getString("url");
        String shortName = getString("shortName");
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(shortName)) {
            String version = BuildInfo.VERSION_NAME;
            if (version == null || version.equals("1") || version.equals("2") || version.equals("3")) {

            }

            // Builds a SystemDownloadInfo from url, appKey and shortName, all three non-empty, and
            // hands its OpenAppBean to BaseDownloadManagerPao with a null second argument.
            BaseDownloadManagerPao.downloadApkForSystem(new SystemDownloadInfo(url, appKey, shortName).getOpenAppBean(), null);
            reply(RouteCode.success());
        } else {
            reply(RouteCode.invalidParam());
        }
    }

    /**
     * 从服务器下载apk
     *
     * @desc 从服务器下载apk
     * @param: savePath String 文件保存路径
     * @param: url String 下载链接
     * @param: suffixName String 文件后缀名
     */
    private void downloadFromServer() {
        String dirPath = getString("savePath");
        String url = getString("url");
        String suffixName = getString("suffixName");
        // The savePath parameter becomes the directory argument. savePath, url and suffixName are
        // all required, and the download call's last argument is null.
        if (!TextUtils.isEmpty(suffixName) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(dirPath)) {
            DownloadManagerPao.startDownloadFromServer(url, dirPath, suffixName, null);
            reply(RouteCode.success());
        } else {
            reply(RouteCode.invalidParam());
        }
    }

    /**
     * 获取apk下载进度
     *
     * @desc 获取apk下载进度
     * @param: appkey String 应用key
     * @param: url String 下载链接
     * @param: dirPath String apk包存储文件夹
     * @result <Int> 下载进度
     */
    private void getApkDownloadProgress() {
        String appKey = getString("appKey");
        String url = getString("url");
        String dirPath = getString("dirPath");
        // Only appKey and url are required; dirPath may be missing and is passed to PlatformSystem
        // as getString returned it. The reply carries the progress object that call returns.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(url)) {
            replyObject(PlatformSystem
                    .getApkDlProgress(url, appKey, dirPath));
        } else {
            reply(RouteCode.invalidParam());
        }
    }

    /**
     * 安装apk
     *
     * @desc 安装apk
     * @param:info JSON String 安装应用信息
     */
    private void installApkWithInfo() {
        String info = getRawParams();
        String appKey = getString("appKey");
        if (!TextUtils.isEmpty(info) && !TextUtils.isEmpty(appKey)) {
            OpenAppBean openAppBean = new Gson().fromJson(info, OpenAppBean.class);
            // Same type "33" handling as openRecommendLink, done before
            // DownloadAndInstallApkManager installs the bean.
            if (TextUtils.equals("33", openAppBean.type)) {
                openAppBean.analysisBeanList = RecommendAnalysisHelper.buildAnalysisList(openAppBean);
            }
            DownloadAndInstallApkManager.get().installPublicApk(openAppBean);
            reply(RouteCode.success());
        } else {
            reply(RouteCode.invalidParam());
        }
    }

    /**
     * 安装 apk
     *
     * @desc 安装 apk
     * @param: filePath String 文件保存路径
     * @param: appKey String 应用key
     * @param: type String 安装包类型
     */
    private void installApkFromFile() {
        String filePath = getString("filePath");
        String appKey = getString("appKey");
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(appKey)) {
            // type is optional and passed unchecked alongside the required filePath and appKey.
            PlatformSystem.install(filePath, appKey, getString("type"));
            reply(RouteCode.success());
        } else {
            reply(RouteCode.invalidParam());
        }
    }

    /**
     * 安装 apk
     *
     * @desc 安装 apk
     * @param: appKey String 应用key
     */
    private void installApk() {
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            reply(RouteCode.invalidParam());
            return;
        }
        // Installs by appKey alone, unlike installApkFromFile, which also needs a file path.
        PlatformSystem.installApk(appKey);
        reply(RouteCode.success());
    }

    /**
     * 跳转至应用
     *
     * @desc 跳转至应用
     * @param: appkey String 应用key
     * @param: isCleanup Boolean 是否关闭应用
     */
    private void launchApp() {
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            reply(RouteCode.invalidParam());
            return;
        }
        // isCleanup defaults to false when the request omits it.
        PlatformSystem.launchApp(appKey, getBoolean("isCleanup", false));
        reply(RouteCode.success());
    }

    /**
     * 卸载应用
     *
     * @desc 卸载应用
     * @param: appkey String 应用key
     */
    private void uninstallApp() {
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            reply(RouteCode.invalidParam());
            return;
        }
        // Only the appKey's presence is checked before PlatformSystem is asked to uninstall.
        PlatformSystem.uninstallApp(appKey);
        reply(RouteCode.success());
    }

    /**
     * 打开应用
     *
     * @desc 打开应用
     * @param: info String 应用信息
     */
    private void openApp() {
        String info = getRawParams();
        String appKey = getString("appKey");
        // The first check needs raw JSON and an appKey parameter. After parsing, the bean's own
        // appKey field is checked too, since BusinessMarketUtil receives the bean rather than the
        // parameter.
        if (TextUtils.isEmpty(info) || TextUtils.isEmpty(appKey)) {
            reply(RouteCode.invalidParam());
        } else {
            OpenAppBean openAppBean = new Gson().fromJson(info, OpenAppBean.class);
            if (TextUtils.isEmpty(openAppBean.appKey)) {
                reply(RouteCode.invalidParam());
                return;
            }
            // Every bean opened here has isNetUseTrafficToOpenMarket forced to true. It also
            // always gets a fresh analysis list from AppAnalysisHelper, whatever its type,
            // replacing any list that came from the JSON.
            openAppBean.isNetUseTrafficToOpenMarket = true;
            openAppBean.analysisBeanList = AppAnalysisHelper.buildAnalysisList(openAppBean);
            BusinessMarketUtil.openApp(openAppBean);
            reply(RouteCode.success());
        }
    }


}
