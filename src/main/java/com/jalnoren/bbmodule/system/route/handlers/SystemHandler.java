/*
 * Dispatches route requests by action string to system, storage and device queries, and replies
 * through the inherited send methods. handle passes the request to the base class, then one switch
 * case calls one private method. Getters reply with sendString, sendInt, sendLong, sendDouble or
 * sendBoolean. Actions that change something reply with a success code, and a missing required key
 * gets a failure code. Values come from PlatformSystem, App metadata, SpUtil preferences,
 * KeyChainProxy, HotFixPao and a few utility classes. getGamePatchPath and getSchemeUrlParams also
 * read and write SpUtil keys, so their results depend on earlier calls.
 */
package com.jalnoren.bbmodule.system.route.handlers;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.KeyChainProxy;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.plugins.pao.HotFixPao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.IntentActionUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.permissionsutils.PermissionUtil;

/**
 * Description： 系统相关处理器
 */
public class SystemHandler extends BaseRouteHandler {

    public SystemHandler(String moduleName) {
        // Only forwards the module name to the base class.
        super(moduleName);
    }

    @Override
    public void handle(RouteRequest request) {
        super.handle(request);
        // There is no default branch, so an unknown action sends nothing from this handler.
        // Several action strings differ from the method names (getSDCardAvailaleSize runs
        // getSdCardAvailableSize, getAllAKeyChain runs getAllKeyChainData), so callers must send
        // the case strings exactly as written.
        switch (request.action) {
            // ========== EXIT ==========
            case "exit":
                exit();
                break;

            // ========== METADATA ==========
            case "getMetaData":
                getMetaData();
                break;
            case "getDebug":
                getDebug();
                break;

            // ========== DEVICE INFO ==========
            case "getLanguage":
                getLanguage();
                break;
            case "getDeviceInfo":
                getDeviceInfo();
                break;
            case "getVersionName":
                getVersionName();
                break;
            case "getPackageName":
                getPackageName();
                break;
            case "getCountry":
                getCountry();
                break;
            case "getLocalMacAddress":
                getLocalMacAddress();
                break;
            case "isTablet":
                isTablet();
                break;
            case "getDeviceModel":
                getDeviceModel();
                break;
            case "getCarrier":
                getCarrier();
                break;
            case "getAndroidId":
                getAndroidId();
                break;
            case "getOldDeviceId":
                getOldDeviceId();
                break;
            case "getNewDeviceId":
                getNewDeviceId();
                break;
            case "getSDTotalSize":
                getSdTotalSize();
                break;
            case "getSDCardAvailaleSize":
                getSdCardAvailableSize();
                break;
            case "getSDCardPath":
                getSdCardPath();
                break;

            // ========== KEYCHAIN ==========
            case "getStringForKey":
                getStringForKey();
                break;
            case "setKeyChain":
                setKeyChain();
                break;
            case "getKeyChain":
                getKeyChain();
                break;
            case "deleteKeyChain":
                deleteKeyChain();
                break;
            case "getGUID":
                getGuid();
                break;

            // ========== GAME PATCH ==========
            case "getGamePatchPath":
                getGamePatchPath();
                break;
            case "exitGameForSuperApp":
                exitGameForSuperApp();
                break;

            // ========== SPUTILS ==========
            case "setSharedPreferences":
                setSharedPreferences();
                break;
            case "getSharedPreferences":
                getSharedPreferences();
                break;

            // ========== AKEYCHAIN ==========
            case "setAKeyChain":
                setAKeyChain();
                break;
            case "getAKeyChain":
                getAKeyChain();
                break;
            case "getAllAKeyChain":
                getAllKeyChainData();
                break;
            case "removeAKeyChainKey":
                removeAKeyChainKey();
                break;

            // ========== CHANNEL ==========
            case "getChannel":
                getChannel();
                break;

            // ========== SCHEME ==========
            case "getSchemeUrlParams":
                getSchemeUrlParams();
                break;

            // ========== PERMISSION ==========
            case "jumpToPermissionPage":
                jumpToPermissionPage();
                break;

            // ========== APP SETTINGS ==========
            case "jumpToApplicationSettingPage":
                openAppSettings();
                break;

            // ========== INTERNATIONAL ==========
            case "isInternationalApp":
                isInternationalApp();
                break;
        }
    }

    // ==================== EXIT ====================

    private void exit() {
        // The success code is sent only after PlatformSystem.exit returns.
        PlatformSystem.exit();
        sendCode(RouteCode.success());
    }

    // ==================== METADATA ====================

    private void getMetaData() {
        String key = getParam("key");
        // key comes from getParam, and TextUtils.isEmpty treats null and empty alike, so both fail
        // here.
        if (TextUtils.isEmpty(key)) {
            sendCode(RouteCode.failure());
            return;
        }
        // parmType defaults to "string" and is lowercased, so 'INT' and 'int' both pick the int
        // branch. A type outside the five cases matches nothing and sends no reply. A missing
        // metadata key replies with the typed default: an empty string, 0 or false.
        String parmType = getParamString("parmType", "string").toLowerCase();
        switch (parmType) {
            case "string":
                sendString(App.get().METADATA.getString(key, ""));
                break;
            case "int":
                sendInt(App.get().METADATA.getInt(key, 0));
                break;
            case "long":
                sendLong(App.get().METADATA.getLong(key, 0));
                break;
            case "double":
                sendDouble(App.get().METADATA.getDouble(key, 0));
                break;
            case "boolean":
                sendBoolean(App.get().METADATA.getBoolean(key, false));
                break;
        }
    }

    private void getDebug() {
        sendBoolean(PlatformSystem.getDebug());
    }

    // ==================== DEVICE INFO ====================

    private void getLanguage() {
        sendString(PlatformSystem.getLanguage());
    }

    private void getDeviceInfo() {
        sendString(PlatformSystem.getDeviceInfo());
    }

    private void getVersionName() {
        sendString(PlatformSystem.getVersionName());
    }

    private void getPackageName() {
        sendString(PlatformSystem.getPackageName());
    }

    private void getCountry() {
        sendString(PlatformSystem.getCountry());
    }

    private void getLocalMacAddress() {
        sendString(PlatformSystem.getLocalMacAddress());
    }

    private void isTablet() {
        sendBoolean(PlatformSystem.isTablet());
    }

    private void getDeviceModel() {
        sendString(PlatformSystem.getDeviceModel());
    }

    private void getCarrier() {
        sendString(PlatformSystem.getCarrier());
    }

    private void getAndroidId() {
        sendString(PlatformSystem.getAndroidId());
    }

    private void getOldDeviceId() {
        // The old id comes from PlatformSystem.getDeviceId. The new id comes from
        // AiolosAnalytics.getAndroidId with the App context, a different source from the
        // getAndroidId action above.
        sendString(PlatformSystem.getDeviceId());
    }

    private void getNewDeviceId() {
        sendString(AiolosAnalytics.get().getAndroidId(App.get()));
    }

    private void getSdTotalSize() {
        // The SD sizes are sent with sendString, not as numbers.
        sendString(PlatformSystem.getSDTotalSize());
    }

    private void getSdCardAvailableSize() {
        sendString(PlatformSystem.getSDAvailableSize());
    }

    private void getSdCardPath() {
        sendString(PlatformSystem.getSDCardPath());
    }

    // ==================== KEYCHAIN ====================

    private void getStringForKey() {
        // Reads SpUtil preferences with a typed getter chosen by parmType, in the same way
        // getMetaData reads metadata, and with the same five types and defaults.
        String key = getParamString("key", "");
        String parmType = getParamString("parmType", "string");
        if (TextUtils.isEmpty(key)) {
            sendCode(RouteCode.failure());
            return;
        }
        switch (parmType.toLowerCase()) {
            case "string":
                sendString(SpUtil.getString(key, ""));
                break;
            case "int":
                sendInt(SpUtil.getInt(key, 0));
                break;
            case "long":
                sendLong(SpUtil.getLong(key, 0));
                break;
            case "double":
                // The double type reads SpUtil.getFloat and sends the float, widened, through
                // sendDouble.
                sendDouble(SpUtil.getFloat(key, 0));
                break;
            case "boolean":
                sendBoolean(SpUtil.getBoolean(key, false));
                break;
        }
    }

    private void setKeyChain() {
        String key = getParamString("key", "");
        String value = getParamString("value", "");

        // Unlike setSharedPreferences, an empty value fails here, so this action cannot store an
        // empty string.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            sendCode(RouteCode.failure());
        } else {
            PlatformSystem.setKeyChain(key, value);
            sendCode(RouteCode.success());
        }
    }

    private void getKeyChain() {
        String key = getParamString("key", "");
        if (TextUtils.isEmpty(key)) {
            sendCode(RouteCode.failure());
        } else {
            sendString(PlatformSystem.getKeyChain(key));
        }
    }

    private void deleteKeyChain() {
        String key = getParamString("key", "");
        if (TextUtils.isEmpty(key)) {
            sendCode(RouteCode.failure());
        } else {
            PlatformSystem.deleteKeyChain(key);
            sendCode(RouteCode.success());
        }
    }

    private void getGuid() {
        sendString(PlatformSystem.getGUID());
    }

    // ==================== GAME PATCH ====================

    private void getGamePatchPath() {
        String version = getParamString("version", "");
        // The version matters only when App.get().u3d is false. An empty version then replies ''
        // and skips the patch path.
        if (!App.get().u3d) {
            if (TextUtils.isEmpty(version)) {
                sendString("");
                return;
            }
            // The first non-empty version, seen while game2dversion is still empty, is stored and
            // starts the HotFix request. Later versions only overwrite it. For example, '1.0' then
            // '1.1' sends one request and leaves '1.1' stored.
            if (TextUtils.isEmpty(SpUtil.getString("game2dversion", ""))) {
                SpUtil.putString("game2dversion", version);
                HotFixPao.startRequestServiceHotFixInfo();
            } else {
                SpUtil.putString("game2dversion", version);
            }
        }

        // With u3d true, the version parameter is ignored and the patch path is sent directly.
        sendString(HotFixPao.getGamePatchPath());
    }

    private void exitGameForSuperApp() {
        ShutdownPao.exitGameForSuperApp();
        sendCode(RouteCode.success());
    }

    // ==================== SPUTILS ====================

    private void setSharedPreferences() {
        String key = getParamString("key", "");
        String value = getParamString("value", "");

        // Only key is required. An empty value is still stored, so a caller can set a key to the
        // empty string.
        if (TextUtils.isEmpty(key)) {
            sendCode(RouteCode.failure());
        } else {
            SpUtil.putString(key, value);
            sendCode(RouteCode.success());
        }
    }

    private void getSharedPreferences() {
        String key = getParamString("key", "");

        if (TextUtils.isEmpty(key)) {
            sendCode(RouteCode.failure());
        } else {
            // A key with no stored value replies '' instead of failing, so callers cannot tell a
            // missing entry from an empty one.
            sendString(SpUtil.getString(key, ""));
        }
    }

    // ==================== AKEYCHAIN ====================

    private void setAKeyChain() {
        String key = getParam("key");
        String value = getParam("value");
        // value comes from getParam and is not checked, so it is forwarded as it stands even when
        // empty or absent.
        if (TextUtils.isEmpty(key)) {
            sendCode(RouteCode.failure());
        } else {
            // Put, get and remove each pass getModuleName to KeyChainProxy. getAllKeyChainData
            // calls getAllData with no key or module name.
            KeyChainProxy.get().platformPutExtra(key, value, getModuleName());
            sendCode(RouteCode.success());
        }
    }

    private void getAKeyChain() {
        String key = getParam("key");
        if (TextUtils.isEmpty(key)) {
            sendCode(RouteCode.failure());
        } else {
            sendString(KeyChainProxy.get().platformGetExtra(key, "", getModuleName()));
        }
    }

    private void getAllKeyChainData() {
        sendString(KeyChainProxy.get().getAllData());
    }

    private void removeAKeyChainKey() {
        String key = getParam("key");
        if (TextUtils.isEmpty(key)) {
            sendCode(RouteCode.failure());
        } else {
            KeyChainProxy.get().platformRemoveKey(key, getModuleName());
            sendCode(RouteCode.success());
        }
    }

    // ==================== CHANNEL ====================

    private void getChannel() {
        sendString(ChannelUtil.getModificationChannel());
    }

    // ==================== SCHEME ====================

    private void getSchemeUrlParams() {
        // Reading and then clearing makes this one-shot. The first call returns the stored value,
        // and later calls return '' until something writes SCHEME_URL_PARAMS again.
        String schemeData = SpUtil.getString("SCHEME_URL_PARAMS", "");
        // 立即清理 App 内的 scheme 数据
        SpUtil.putString("SCHEME_URL_PARAMS", "");
        sendString(schemeData);
    }

    // ==================== PERMISSION ====================

    private void jumpToPermissionPage() {
        // Success is sent right after the page is requested; it says nothing about what the user
        // does there.
        PermissionUtil.jumpToPermissionPage();
        sendCode(RouteCode.success());
    }

    // ==================== APP SETTINGS ====================

    private void openAppSettings() {
        // The settings activity is started from App.get(), and success is sent right after
        // startActivity returns.
        App.get().startActivity(IntentActionUtil.getAppSettingIntent());
        sendCode(RouteCode.success());
    }

    // ==================== INTERNATIONAL ====================

    private void isInternationalApp() {
        sendBoolean(ApkUtil.isInternationalApp());
    }
}
