/*
 * Static helpers that forward ad events to UmengAnalytics, AiolosAnalytics or both, each under an
 * event id held in a private static field or given as a literal. Most methods pass the caller's
 * string straight through. reportAdEvent first turns a config's advertiser type and format into a
 * label through resolveSplashType and resolveBaiduSplashType, then records it with
 * recordAiolosEvent. reportNetworkState builds its value from getNetworkType. Nothing here
 * reassigns the id fields, so each method always reports under the same id.
 */
package com.jalnoren.plugin.admanager.util;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.NetUtil;

/**
 * 广告分析类，用于统计和报告广告相关事件
 */
public class AdAnalytics {

    private static String genericEventId = "46c09d3456634dc7b271e13888773c74";
    private static String networkStatusEventId= "32cf5b5adad94b928704063a82542c53";
    private static String aiolosEventId = "56a1c41a-c30f-497a-98bc-08223ec23a09";
    private static String sdkEventId = "b5068b780f3e41eb8f2b506fded040d5";
    private static String failureEventId = "806af54829494ebcaaef781f811ede3f";
    private static String okEventId = "ad_config_ok";
    private static String bannerConfigEventId = "banner_config_result";


    /**
     * 报告广告事件
     *
     * @param adConfig 广告配置项，包含广告类型和格式信息
     * @param eventType 事件内容
     */
    public static void reportAdEvent(AdConfigItemBean adConfig, String eventType) {
        // adConfig must be non-null. A type or format the mapping does not know gives an empty
        // label, and the event is still recorded with that empty label.
        String splashType = resolveSplashType(adConfig.getAdvertiserType(), adConfig.getAdFormat());
        recordAiolosEvent(splashType, eventType);
    }

    /**
     * 上报事件到 Umeng
     */
    public static void reportFailureEvent(String event) {
        UmengAnalytics.get().sendEvent("CB72F632D2445301029580B0543C4D22", event, true);
    }

    /**
     * 报告横幅广告错误
     */
    public static void reportBannerError(String error) {
        UmengAnalytics.get().sendEvent("B2FE2671CAA3F0AD1329214F358234AE", error, true);
    }

    /**
     * 广告配置请求开始（在网络检查之前）
     */
    public static void reportOkNet() {
        // reportOkNet and reportOkSdk share okEventId, so only the value tells them apart: this
        // method always sends "Net", and reportOkSdk sends whatever result the caller passes.
        UmengAnalytics.get().sendEvent(okEventId, "Net");
    }

    /**
     * 广告配置请求结果：无网络、无开屏数据或请求失败
     */
    public static void reportOkSdk(String result) {
        UmengAnalytics.get().sendEvent(okEventId, result);
    }

    /**
     * Banner 配置结果：个数或失败原因
     */
    public static void reportBannerConfigResult(String result) {
        UmengAnalytics.get().sendEvent(bannerConfigEventId, result, true);
    }

    /**
     * 报告通用事件
     */
    public static void reportGenericEvent(String event) {
        // The same id and value go to both sinks, so the two systems' counts for this event can be
        // compared.
        UmengAnalytics.get().sendEvent(genericEventId, event);
        AiolosAnalytics.get().recordEvent(genericEventId, event);
    }

    /**
     * 上报事件到 Umeng 和 Aiolos
     */
    public static void reportSdkEvent(String event) {
        UmengAnalytics.get().sendEvent(sdkEventId, event);
        AiolosAnalytics.get().recordEvent(sdkEventId, event);
    }

    /**
     * 记录 Aiolos 事件
     */
    public static void recordAiolosEvent(String parameter, String data) {
        AiolosAnalytics.get().recordEvent(aiolosEventId, parameter, data);
    }

    /**
     * 上报当前网络状态到 Umeng 和 Aiolos 事件系统。
     */
    public static void reportNetworkState() {
        // getNetworkType is called once per sink, so if the network changes between the two calls
        // the sinks can receive different values.
        UmengAnalytics.get().sendEvent(networkStatusEventId, getNetworkType());
        AiolosAnalytics.get().recordEvent(networkStatusEventId, getNetworkType());
    }
    /**
     * 解析广告类型对应的开屏类型名称
     *
     * @param advertiserType 广告类型
     * @param adFormat       广告格式
     * @return 开屏类型名称，如果不支持则返回空字符串
     */
    private static String resolveSplashType(String advertiserType, String adFormat) {
        // A switch on a String compares with equals and throws NullPointerException when the value
        // is null. Type "2" goes on to a format lookup, while type "13" gets a fixed label
        // whatever its format is.
        switch (advertiserType) {
            case AdConstants.AdvertiserTypes.advertiserType2:
                return resolveBaiduSplashType(adFormat);
            case AdConstants.AdvertiserTypes.advertiserType13:
                return "GDT_Splash_Native";
            default:
                return "";
        }
    }

    /**
     * 上报带详情的事件
     */
    public static void reportEventWithDetail(String event, String detail) {
        // Builds event + "_(" + detail + ")". For example, "load" and "timeout" give
        // "load_(timeout)", and a null detail becomes the text "null".
        UmengAnalytics.get().sendEvent(failureEventId, event + "_(" + detail + ")", true);
    }

    /**
     * 根据广告格式解析Baidu Splash类型
     *
     * @param adFormat 广告格式
     * @return Baidu Splash类型
     */
    private static String resolveBaiduSplashType(String adFormat) {
        // Only formats "1" and "5" have labels. Any other format returns "", and a null format
        // throws.
        switch (adFormat) {
            case AdConstants.AdFormats.adFormat1:
                return "Baidu_Splash_Basis";
            case AdConstants.AdFormats.adFormat5:
                return "Baidu_Splash_Native";
            default:
                return "";
        }
    }

    /**
     * 返回当前网络类型
     *
     * @return 网络类型
     */
    public static String getNetworkType() {
        // WiFi is checked first, so "WIFI" wins when both checks would be true. "NoNet" comes back
        // only when both checks fail.
        return NetUtil.isWiFiActive() ? "WIFI" : (NetUtil.isUseTraffic() ? "MobNet" : "NoNet");
    }


}
