/*
 * Dispatches platform-level actions from a route request to PlatformSystem and to the ad,
 * purchase, update, account and parent-center helpers, and answers each one through an inherited
 * callback variant. Queries reply with the looked-up value via callbackString, callbackBoolean,
 * callbackLong, callbackValue or callbackData. Commands reply RouteCode.success once the call is
 * handed off, and a few first check a required parameter and reply RouteCode.fail when it is
 * missing. Rewarded-video actions choose between RewardedVideoManager and ToponPao by
 * ApkUtil.isInternationalApp.
 */
package com.jalnoren.bbmodule.system.route.handlers;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bean.CommonActionRxBean;
import com.jalnoren.managers.RecommendNetManager;
import com.jalnoren.managers.RewardedVideoManager;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.plugins.pao.GoogleDownloadSoundPao;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.RestPao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.plugins.pao.ToponPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Platform 回调接口
 */
public class PlatformRouteHandler extends BaseRouteHandler {

    public PlatformRouteHandler(String moduleName) {
        super(moduleName);
    }

    @Override
    public void handleAction(RouteRequest request) {
        // Base handling runs first, before any action below reads its parameters.
        super.handleAction(request);
        switch (request.action) {
            case "showRest":
                showRest();
                break;
            case "showVerify":
                showVerify();
                break;
            case "showParentCenter":
                showParentCenter();
                break;
            case "getAge4Umeng":
                getAge4Umeng();
                break;
            case "openWebNavigator":
                openWebNavigator();
                break;
            case "openLocalBox":
                openLocalBox();
                break;
            // The action key isOpenLocalBox maps to isLocalBoxOpen; matching is exact and
            // case-sensitive, so callers must send the key, not the method name.
            case "isOpenLocalBox":
                isLocalBoxOpen();
                break;
            case "subsClick":
                subsClick();
                break;
            case "getAppAge":
                getAppAge();
                break;
            case "getLangGroup":
                getLangGroup();
                break;
            case "requestAdList":
                requestAdList();
                break;
            case "getADData":
                getAdData();
                break;
            case "handleLocalData":
                handleLocalData();
                break;
            case "getDefaultData":
                getDefaultData();
                break;

            case "getSoundPath":
                getSoundPath();
                break;
            case "isInspireOpen":
                isInspireOpen();
                break;
            case "isPlayInspireVideo":
                isPlayInspireVideo();
                break;
            case "allowInspireVideo":
                allowInspireVideo();
                break;
            case "rejectedInspireVideo":
                rejectedInspireVideo();
                break;
            case "showInspireVideo":
                showInspireVideo();
                break;
            case "stopIncentiveVideoSound":
                stopIncentiveVideoSound();
                break;
            case "getAppUpdateStatus":
                getAppUpdateStatus();
                break;
            case "getAppUpdateDownloadStatus":
                getAppUpdateDownloadStatus();
                break;

            case "handleAppUpdate":
                handleAppUpdate();
                break;
            case "showWebPrivacyAgreement":
                showWebPrivacyAgreement();
                break;
            case "showWebUserAgreement":
                showWebUserAgreement();
                break;

            case "getSkuDetails":
                getSkuDetails();
                break;
            case "thirdPay":
                thirdPay();
                break;
            case "checkIsPaid":
                checkIsPaid();
                break;
            case "restorePurchase":
                restorePurchase();
                break;
            case "webViewGoBack":
                webViewGoBack();
                break;
            case "openFeedback":
                openFeedback();
                break;

            // The key is all lower case, exitgameanalytics, while the method is exitGameAnalytics.
            case "exitgameanalytics":
                exitGameAnalytics();
                break;
            case "incentiveVideoPreload":
                incentiveVideoPreload();
                break;

            case "getTrafficProtectionState":
                getTrafficProtectionState();
                break;

            case "getTrafficMegabit":
                getTrafficMegabit();
                break;


            // An unmatched action does nothing here, so the caller gets no callback from this
            // switch.
            default:
                break;

        }


    }

    public void getTrafficProtectionState() {
        // Replies with the value from ParentCenterPao through callbackValue, without wrapping it
        // in a RouteCode.
        callbackValue(ParentCenterPao.getTrafficProtectionState());
    }

    public void subsClick() {
        // A missing payPlansName becomes "unknown", while a missing payPlansId stays null and is
        // stored in the bean as null.
        String plansName = getStringOrDefault("payPlansName", "unknown");
        String plansId = getStringOrDefault("payPlansId", null);

        CommonActionRxBean commonActionRxBean = new CommonActionRxBean();
        // The bean carries action id 3841 and the keys plansName and plansID, which differ from
        // the request keys payPlansName and payPlansId.
        commonActionRxBean.setAction(3841);
        commonActionRxBean.setStringValue("plansName", plansName);
        commonActionRxBean.setStringValue("plansID", plansId);

        // The bean is posted on RxBus under CommonActionRxBean.TAG, and success is answered at
        // once without waiting for any subscriber.
        RxBus.get().post(CommonActionRxBean.TAG, commonActionRxBean);
        callback(RouteCode.success());
    }

    public void getTrafficMegabit() {
        // The traffic figure comes back as a long through callbackLong.
        callbackLong(RecommendNetManager.getTrafficMegabit());
    }


    /**
     * Both this and rejectedInspireVideo only answer success and change no state in this class.
     */
    private void allowInspireVideo() {
        callback(RouteCode.success());
    }

    private void rejectedInspireVideo() {
        callback(RouteCode.success());
    }


    private void showVerify() {
        // kind defaults to -1, so an explicit -1 counts as missing; a missing kind or an empty
        // place answers fail before PlatformSystem is called.
        int kind = getInt("kind", -1);
        String place = getString("place");
        if (kind == -1 || TextUtils.isEmpty(place)) {
            callback(RouteCode.fail());
            return;
        }
        PlatformSystem.showVerify(kind, place);
        callback(RouteCode.success());
    }

    private void getAge4Umeng() {
        String age = PlatformSystem.getAge4Umeng();
        callbackString(age);
    }

    private void getLangGroup() {
        String langGroup = PlatformSystem.getLangGroup();
        callbackString(langGroup);
    }


    private void requestAdList() {
        String type = getString("type");
        // An empty type answers fail; otherwise the request is forwarded and success is answered
        // without waiting for the ad list.
        if (TextUtils.isEmpty(type)) {
            callback(RouteCode.fail());
            return;
        }
        PlatformSystem.requestAdList(type);
        callback(RouteCode.success());
    }

    private void getAdData() {
        String kind = getString("kind");
        // Same empty-kind check as getDefaultData, but the string result goes back through
        // callbackString.
        if (TextUtils.isEmpty(kind)) {
            callback(RouteCode.fail());
            return;
        }
        String adData = PlatformSystem.getADData(kind);
        callbackString(adData);
    }

    private void handleLocalData() {
        String type = getString("type");
        if (TextUtils.isEmpty(type)) {
            callback(RouteCode.fail());
            return;
        }
        PlatformSystem.handleLocalData(type);
        callback(RouteCode.success());
    }

    private void getDefaultData() {
        String kind = getString("kind");
        if (TextUtils.isEmpty(kind)) {
            callback(RouteCode.fail());
            return;
        }
        // The result of PlatformSystem.getDefaultData goes back through callbackData as returned.
        callbackData(PlatformSystem.getDefaultData(kind));
    }

    private void getSoundPath() {
        String path = GoogleDownloadSoundPao.gameGetSoundPath();
        callbackString(path);
    }

    private void isInspireOpen() {
        // The flag is open only when all three hold: inspire ads are on, the app is not a
        // domestic-channel international build, and GooglePlayPurchasesPao.isAllow is false.
        // isDomesticChannelInternationalApp and isNoAd hold the negated results. Example: true,
        // ApkUtil false giving true, isAllow false giving true, so isOpen is true; if isAllow were
        // true the reply would be false.
        boolean isOpen, isInspireOpen, isDomesticChannelInternationalApp, isNoAd;
        isInspireOpen = AdManagerPao.isInspireOpen();
        isDomesticChannelInternationalApp = !ApkUtil.isDomesticChannelInternationalApp();
        isNoAd = !GooglePlayPurchasesPao.INSTANCE.isAllow();
        isOpen = isInspireOpen && isDomesticChannelInternationalApp && isNoAd;
        LogUtil.t("isInspireOpen isInspireOpen:" + isInspireOpen + " isDomesticChannelInternationalApp:" + isDomesticChannelInternationalApp + " isNoAd:" + isNoAd + " isOpen:" + isOpen);
        callbackBoolean(isOpen);

    }

    private void isPlayInspireVideo() {
        // International builds check RewardedVideoManager for a loaded video; every other build
        // asks ToponPao.
        if (ApkUtil.isInternationalApp()) {
            callbackBoolean(RewardedVideoManager.INSTANCE.isLoaded());
        } else {
            callbackBoolean(ToponPao.isRvLoaded());
        }
    }

    private void showInspireVideo() {
        boolean isOpenNetworkValidation, isOpenTrafficValidation;
        // Both validation flags default to true and are used only on the non-international path;
        // RewardedVideoManager.play takes no options.
        isOpenNetworkValidation = getBoolean("isOpenNetworkValidation", true);
        isOpenTrafficValidation = getBoolean("isOpenTrafficValidation", true);
        if (ApkUtil.isInternationalApp()) {
            RewardedVideoManager.INSTANCE.play();
        } else {
            ToponPao.showRv(isOpenNetworkValidation, isOpenTrafficValidation);
        }

        // Success means the show was requested, not that the video finished.
        callback(RouteCode.success());
    }

    private void stopIncentiveVideoSound() {
        // Only non-international builds stop sound through ToponPao; international builds just get
        // success.
        if (!ApkUtil.isInternationalApp()) {
            ToponPao.stopRewardedVideoSound();
        }

        callback(RouteCode.success());
    }

    private void getAppUpdateStatus() {
        // Maps the two update flags to a string code: no update gives "0" whatever isForceUpdate
        // says, an optional update "1" and a forced one "2". Example: isUpdate true and
        // isForceUpdate false yield "1".
        String result = "";
        boolean isUpdate, isForceUpdate;

        isUpdate = JalnorenUpdatePao.INSTANCE.isUpdate();
        isForceUpdate = JalnorenUpdatePao.INSTANCE.isForceUpdate();
        if (isUpdate) {
            if (isForceUpdate) {
                result = "2";
            } else {
                result = "1";
            }
        } else {
            result = "0";

        }

        callbackString(result);
    }

    private void getAppUpdateDownloadStatus() {
        int code = JalnorenUpdatePao.INSTANCE.getUpdateDownloadStatus();
        // The int status is sent as its decimal string, so 3 becomes "3".
        String result = code + "";
        callbackString(result);
    }

    private void handleAppUpdate() {
        JalnorenUpdatePao.INSTANCE.handleAppUpdate();
        callback(RouteCode.success());
    }


    private void showWebPrivacyAgreement() {
        // isVertical defaults to false, so a missing flag opens the horizontal privacy page.
        boolean isVertical = getBoolean("isVertical", false);
        if (isVertical) {
            AccountPao.toPrivacyAgreementV();
        } else {
            AccountPao.toPrivacyAgreementH();
        }

        callback(RouteCode.success());
    }

    private void showWebUserAgreement() {
        // Same orientation choice as showWebPrivacyAgreement, for the user agreement page.
        boolean isVertical = getBoolean("isVertical", false);
        if (isVertical) {
            AccountPao.toUserAgreementV();
        } else {
            AccountPao.toUserAgreementH();
        }

        callback(RouteCode.success());
    }

    private void getSkuDetails() {
        // skuList is a JSON array of strings such as ["a","b"], parsed with a Gson TypeToken into
        // List<String> for the query; success only means the query was started.
        String skuList = getString("skuList");
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        List<String> datas = new Gson().fromJson(skuList, listType);
        GooglePlayPurchasesPao.INSTANCE.getSkuDetails(datas);
        callback(RouteCode.success());
    }

    private void getAppAge() {
        String appAge = PlatformSystem.getAppAge();
        callbackString(appAge);
    }

    private void restorePurchase() {
        GooglePlayPurchasesPao.INSTANCE.restorePurchase();
        callback(RouteCode.success());
    }

    private void thirdPay() {
        String productId = getString("productId");
        // Starts the purchase for productId with null as the second argument and answers success
        // before the purchase completes; checkIsPaid reports the paid state.
        GooglePlayPurchasesPao.INSTANCE.pay(productId, null);
        callback(RouteCode.success());
    }

    private void checkIsPaid() {
        String productId = getString("productId");
        // Replies with the boolean GooglePlayPurchasesPao gives for productId at the time of the
        // call.
        boolean isPaid = GooglePlayPurchasesPao.INSTANCE.checkIsPaid(productId);
        callbackBoolean(isPaid);
    }

    private void showRest() {
        RestPao.showRest();
        callback(RouteCode.success());
    }

    private void webViewGoBack() {
        // Posts the GOBACK_ACTION event with no payload and answers success; the back step is left
        // to subscribers of that event.
        RxBus.get().post("GOBACK_ACTION");
        callback(RouteCode.success());
    }

    private void openFeedback() {
        String data = getString("data");
        ParentCenterPao.openFeedback(data);
        callback(RouteCode.success());
    }

    private void showParentCenter() {
        PlatformSystem.showParentCenter();
        callback(RouteCode.success());
    }

    private void openWebNavigator() {
        // Opens the navigator with an empty string and 0; no request parameters are read.
        PlatformSystem.openWebNavigator("", 0);
        callback(RouteCode.success());
    }

    private void openLocalBox() {
        PlatformSystem.openLocalBox();
        callback(RouteCode.success());
    }

    private void isLocalBoxOpen() {
        // Replies with the current local-box state, the query paired with openLocalBox.
        boolean open = PlatformSystem.isOpenLocalBox();
        callbackBoolean(open);
    }

    private void exitGameAnalytics() {
        int type = getInt("type", -1);
        String var1 = getString("var1");
        String var2 = getString("var2");
        String var3 = getString("var3");
        // type must be set (not -1) and var1 non-empty, else fail; var2 and var3 may be empty or
        // null and are passed on as read.
        if (type == -1 || TextUtils.isEmpty(var1)) {
            callback(RouteCode.fail());
            return;
        }
        ShutdownPao.setExitGameAnalysis(type, var1, var2, var3);
        callback(RouteCode.success());
    }

    private void incentiveVideoPreload() {
        // Preloads through ToponPao on every build, unlike showInspireVideo, which branches on
        // isInternationalApp.
        ToponPao.rewardedVideoPreload();
        callback(RouteCode.success());
    }


}
