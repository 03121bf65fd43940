/*
 * Fetches the ad switch settings from the server and stores them locally. requestOpenType sends
 * app and device parameters through the API. On success, handleOpenTypeResponse turns each of the
 * five response sections (direct ads, self-media, third-party ads, payment, incentive video) into
 * its own map through a build method. It merges those maps into one and writes it with
 * SpUtil.putStringMap, and every entry is also sent as an analytics event labelled by its section.
 * The manager keeps no state of its own and is reached through a singleton.
 */
package com.jalnoren.plugin.admanager.config;

import com.jalnoren.app.App;
import com.jalnoren.app.ExtendC;
import com.jalnoren.plugin.admanager.api.AdApiProvider;
import com.jalnoren.plugin.admanager.bean.OpenTypeBean;
import com.jalnoren.plugin.admanager.callback.AdConfigStateCallback;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description：控制开关管理
 */
public class AdSwitchManager {

    /**
     * Holder idiom: the JVM creates the instance when this class is first initialized, on the
     * first getInstance call, and class initialization is thread-safe.
     */
    private static class SingletonHolder {

        private static final AdSwitchManager instance = new AdSwitchManager();
    }

    private AdSwitchManager() {

    }

    public static AdSwitchManager getInstance() {

        return SingletonHolder.instance;
    }

    /**
     * 请求广告开关配置
     */
    public void requestOpenType(final AdConfigStateCallback callback) {

        // 组装请求参数
        final String url = UrlUtil.getAdSwitchUrl();
        // Fixed status value sent with every switch request.
        String status = "2";
        String channel = App.get().channel;
        String packageName = App.get().packName;
        String language = UIUtil.getLanguageInt() + "";
        String manufacturer = UIUtil.getDeviceManufacturer();
        String buildNumber = String.valueOf(App.get().versionCode);

        // These locals feed only this log line; the request below reads the same values again from
        // App and UIUtil instead of reusing them.
        LogUtil.e("requestOpenType data = " + status + "|" + channel + "|" + packageName + "|" + language + "|" + manufacturer + "|" + buildNumber);
        LogUtil.ad("request ad switch", 2);

        // The call is queued asynchronously, and the callback runs later with the result.
        // Arguments go in this order: url, status, channel, package name, language code,
        // manufacturer, version code.
        AdApiProvider.getApi()
                .requestAdSwitch(url, status, App.get().channel, App.get().packName, UIUtil.getLanguageInt() + "", UIUtil.getDeviceManufacturer(), App.get().versionCode + "")
                .enqueue(new BBCallback<OpenTypeBean>() {
                    @Override
                    public void onSuccess(Call<OpenTypeBean> call, Response<OpenTypeBean> response) {
                        LogUtil.ad("request ad switch success", 2);
                        // Switches are stored before the callback fires, so a listener that reads
                        // SpUtil in onRequestSuccess sees the new values. onRequestSuccess runs
                        // whenever the transport succeeds, even when handling returns early on a
                        // non-"1" status or missing data.
                        handleOpenTypeResponse(response.body());
                        callback.onRequestSuccess();
                    }

                    @Override
                    public void onFail(String err) {
                        LogUtil.ad("request ad switch fail", 2);
                        // The caller gets a fixed message rather than the transport's error text.
                        callback.onRequestFail("request ad switch fail");
                    }
                });
    }

    /**
     * 处理开关请求结果
     */
    private void handleOpenTypeResponse(OpenTypeBean bodyBean) {

        // Only a status of exactly "1" is applied; any other status, null included, leaves the
        // stored switches untouched.
        if (!"1".equals(bodyBean.getStatus())) {
            return;
        }

        // The full response is logged as JSON at level 3 before it is parsed.
        LogUtil.ad(new Gson().toJson(bodyBean, OpenTypeBean.class), 3);

        OpenTypeBean.DataBean dataBean = bodyBean.getData();
        if (null == dataBean) {
            return;
        }

        OpenTypeBean.DataBean.AdBean adBean = dataBean.getAd();
        OpenTypeBean.DataBean.MediaBean mediaBean = dataBean.getMedia();
        OpenTypeBean.DataBean.ThirdAdBean thirdAdBean = dataBean.getThirdAd();
        OpenTypeBean.DataBean.PayBean payBean = dataBean.getPay();
        OpenTypeBean.DataBean.InspireBean inspireBean = dataBean.getInspire();

        // 直客广告开关
        Map<String, String> map = buildAdParams(adBean);
        // 自媒体
        Map<String, String> mediaMap = buildMediaParams(mediaBean);
        // 第三方广告
        Map<String, String> thirdAdMap = buildThirdAdParams(thirdAdBean);
        // 支付
        Map<String, String> payMap = buildPayParams(payBean);
        // 激励视频
        Map<String, String> inspireMap = buildInspireParams(inspireBean);

        // 统计
        sendAdSwitchAnalytics("直客", map);

        // 汇总
        map.putAll(mediaMap);
        // The merge goes into the direct-ad map itself, which is why that map's analytics are sent
        // above, before the other sections' keys are added. If two sections shared a key, the
        // section merged later would win.
        map.putAll(thirdAdMap);
        map.putAll(payMap);
        map.putAll(inspireMap);
        // All sections are stored together in one call, before the remaining sections are
        // reported.
        SpUtil.putStringMap(map);

        // 统计
        sendAdSwitchAnalytics("自媒体", mediaMap);
        sendAdSwitchAnalytics("第三方广告", thirdAdMap);
        sendAdSwitchAnalytics("支付", payMap);
        sendAdSwitchAnalytics("激励视频", inspireMap);
    }

    /**
     * 统计广告开关
     */
    private void sendAdSwitchAnalytics(String type, Map<String, String> map) {

        // Sends one event per switch, with the section label as the attribute and key_value as the
        // value. For example, key ad_banner with value 1 sends ad_banner_1, and a null value sends
        // ad_banner_null. An empty map sends nothing.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            UmengAnalytics.get().sendEventWithMap("D56965EB25FC413890D66E3A2FFDC85D", type, key + "_" + value);
        }
    }

    /**
     * 解析直客广告开关
     */
    private Map<String, String> buildAdParams(OpenTypeBean.DataBean.AdBean adBean) {

        // Keys carry an ad_ prefix, except parent_entry_state. This keeps them apart in the merged
        // map from the bare self-media keys such as banner and startup_state.
        Map<String, String> map = new HashMap<>();
        map.put("ad_banner", adBean.getBanner());
        map.put("ad_startup_state", adBean.getStartUp());
        map.put("ad_infix_state", adBean.getInfix());
        map.put("ad_parent_banner_state", adBean.getParentBanner());
        map.put("ad_paster_state", adBean.getPaster());
        map.put("ad_rest_state", adBean.getRest());
        map.put("ad_unlock_state", adBean.getUnlock());
        map.put("ad_custom_state", adBean.getCustom());
        map.put("ad_shutdown_state", adBean.getShutDown());
        map.put("parent_entry_state", adBean.getParentEntryState());
        return map;
    }

    /**
     * 解析自媒体开关
     */
    private Map<String, String> buildMediaParams(OpenTypeBean.DataBean.MediaBean mediaBean) {

        Map<String, String> map = new HashMap<>();
        map.put("banner", mediaBean.getBanner());
        map.put("startup_state", mediaBean.getStartUp());
        map.put("shutdown_state", mediaBean.getShutDown());
        map.put("infix_state", mediaBean.getInfix());
        map.put("welcome_re_state", mediaBean.getWelcomeRe());
        map.put("game_re_state", mediaBean.getGameRe());
        map.put("push_state", mediaBean.getPush());
        map.put("box_state", mediaBean.getBox());
        map.put("introduction_state", mediaBean.getIntroduction());
        map.put("natural_state", mediaBean.getNatural());
        map.put("mv_re_state", mediaBean.getMvRe());
        map.put("download_state", mediaBean.getDonwloadType());
        map.put("pay4ad_state", mediaBean.getPay4Ad());
        map.put("ad_wall_state", mediaBean.getAdWallState());
        map.put("box_style", mediaBean.getBoxStyle());
        map.put("rest_story_state", mediaBean.getStoryState());
        map.put("rest_app_state", mediaBean.getAppState());
        // These two keys come from ExtendC constants instead of literals, so their stored names
        // are defined there.
        map.put(ExtendC.ExtendMediaSwitchStr.ACCOMPANY_STATE, mediaBean.getAccompanyState());
        map.put(ExtendC.ExtendMediaSwitchStr.ACTIVITY_INSPIRE_STATE, mediaBean.getActivityInspireState());
        return map;
    }

    /**
     * 解析第三方广告开关
     */
    private Map<String, String> buildThirdAdParams(OpenTypeBean.DataBean.ThirdAdBean thirdAdBean) {

        Map<String, String> map = new HashMap<>();
        map.put("thirdad_banner_state", thirdAdBean.getBanner());
        map.put("thirdad_startup_state", thirdAdBean.getStartUp());
        map.put("thirdad_network_state", thirdAdBean.getNetWork());
        map.put("thirdad_collect_state", thirdAdBean.getCollectState());
        map.put("thirdad_collect_ratio", thirdAdBean.getCollectRatio());
        // When ApkUtil.isDuerosApp is true, admanager_4 is forced to "1" whatever the server sent;
        // otherwise it copies the close-banner state.
        if (ApkUtil.isDuerosApp()) {
            map.put("admanager_4", "1");
        } else {
            map.put("admanager_4", thirdAdBean.getCloseBannerState());
        }
        return map;
    }

    /**
     * 解析支付开关
     */
    private Map<String, String> buildPayParams(OpenTypeBean.DataBean.PayBean payBean) {

        Map<String, String> map = new HashMap<>();
        map.put("pay4ad_state2", payBean.getVipState());
        // While parsing, a VIP state of "1" also deletes the TAG_SOLD_OUT entry from SpUtil; any
        // other value leaves it in place.
        if ("1".equals(payBean.getVipState())) {
            SpUtil.remove("TAG_SOLD_OUT");
        }
        map.put("ali_pay_state", payBean.getAliPayState());
        map.put("baidu_pay_state", payBean.getBdPayState());
        map.put("weixin_pay_state", payBean.getWxPayState());
        LogUtil.ad(payBean.getVipState() + " == " + payBean.getAliPayState() + " == " + payBean.getBdPayState() + " == " + payBean.getWxPayState(), 3);
        return map;
    }

    /**
     * 解析激励视频请求开关
     */
    private Map<String, String> buildInspireParams(OpenTypeBean.DataBean.InspireBean inspireBean) {

        Map<String, String> map = new HashMap<>();
        // This section yields a single switch, inspire_state.
        map.put("inspire_state", inspireBean.getInspireState());
        LogUtil.ad(inspireBean.getInspireState(), 3);

        return map;
    }
}
