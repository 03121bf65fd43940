/*
 * Coordinates the ad switches, the remote ad configuration and which ad formats get initialised
 * and shown. init() first seeds a default start-up list. It then starts the switch request and
 * AppAdManager, and fetches BIAP ad IDs on international builds or the domestic ad config
 * otherwise. The flags configLoaded and startUpParsed both gate flushStartUpAds, so the start-up
 * list reaches OpenScreenManager only after the switch request and start-up parsing have both
 * finished, in either order. Banner config arrives through callbacks into bannerList and
 * bannerBItem and is assembled only when showBanner runs; banner lists that arrive while the
 * banner switch is off are parked and retried once the switch request completes.
 */
package com.jalnoren.plugin.admanager.control;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.managers.AppAdManager;
import com.jalnoren.plugin.admanager.api.AdApiProvider;
import com.jalnoren.plugin.admanager.callback.AdConfigStateCallback;
import com.jalnoren.plugin.admanager.callback.BannerListener;
import com.jalnoren.plugin.admanager.config.AdConfigManager;
import com.jalnoren.plugin.admanager.config.AdListRequester;
import com.jalnoren.plugin.admanager.config.AdSwitchManager;
import com.jalnoren.plugin.admanager.config.BannerManager;
import com.jalnoren.plugin.admanager.config.InterstitialManager;
import com.jalnoren.plugin.admanager.config.IpRegionRequest;
import com.jalnoren.plugin.admanager.config.OpenScreenManager;
import com.jalnoren.plugin.admanager.config.ShutdownAdHelper;
import com.jalnoren.plugin.admanager.config.VideoPatchHelper;
import com.jalnoren.plugin.admanager.util.AdAnalytics;
import com.jalnoren.plugin.admanager.util.AdSwitch;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AgeSettingPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.plugins.pao.CustomShutdownPao;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.InterstitialPao;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 1.广告配置的请求
 * 2.广告配置的解析
 * 3.调广告的api
 */
public class AdController {

    /**
     * Instances come only through InstanceHolder; the JVM initialises that nested class on the
     * first getInstance call, which makes creation lazy and done exactly once.
     */
    private AdController() {
    }

    private static final class InstanceHolder {
        private static final AdController INSTANCE = new AdController();
    }

    public static AdController getInstance() {
        return AdController.InstanceHolder.INSTANCE;
    }

    // 解析状态
    private boolean configLoaded = false;
    /**
     * Set only in onStartUpList; flushStartUpAds needs both this flag and configLoaded to be true.
     */
    private boolean startUpParsed = false;

    // 开屏广告
    private List<AdConfigItemBean> startUpList;//保存开屏广告配置列表

    /**
     * Returns false when ads are globally disabled or the build is a domestic-channel
     * international app; otherwise OpenScreenManager decides.
     */
    public boolean isStartUpReady() {
        // 根据配置开关进行判断
        if (AdSwitch.isAdDisabled()) {
            return false;
        }
        //国内渠道的国际版不显示开屏
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return false;
        }
        return OpenScreenManager.getInstance().isReadyToShow();
    }

    public void showOpenScreen(ViewGroup adContainer, IShowOpenScreenCallback callback) {
        // Readiness is checked here, as the start-up ad data's third-party path asks none first.
        if (isStartUpReady()) {
            OpenScreenManager.getInstance().show(adContainer, callback);
        } else {
            // onError arrives from a posted task rather than inside this call, with source
            // "OpenScreen" and reason "NotReady".
            UIUtil.postTaskDelay(() -> callback.onError("OpenScreen", "NotReady"), 0);
        }
    }

    // banner列表
    private List<AdConfigItemBean> bannerList;
    /**
     * Chosen by BannerManager in onBannerBList; when present, prepareBannerList puts it at index 0
     * and gives it banner type 1.
     */
    private AdConfigItemBean bannerBItem;
    /**
     * Reset to false whenever onBannerList delivers a new list, so the next prepareBannerList
     * rebuilds that list with bannerBItem at the front.
     */
    private boolean bannerListPrepared = false;
    // banner开关关闭时暂存的banner配置
    private List<AdConfigItemBean> pendingBannerList;

    /**
     * 设置banner
     */
    public boolean showBanner(final int orientation, final String pageTag) {
        // Returns false only when ads are disabled or an international user has purchased; every
        // other branch returns true, including the domestic-channel international case that only
        // logs, and cases where later checks report an error instead of showing.
        if (AdSwitch.isAdDisabled()) {
            return false;
        }

        if (ApkUtil.isInternationalApp()) {
            //已经购买的用户不展示
            if (GooglePlayPurchasesPao.INSTANCE.isAllow()) {
                return false;
            } else {
                showBannerInternal(orientation, pageTag);
            }
        } else {
            if (ApkUtil.isDomesticChannelInternationalApp()) {
                LogUtil.ad("non-chinese do not display banner", 1);
            } else {
                showDomesticBanner(orientation, pageTag);
            }
        }
        return true;
    }

    /**
     * 组装展示的队列数据
     */
    private void showBannerInternal(final int orientation, final String pageTag) {
        // Domestic builds must pass the third-party network check, while international builds skip
        // it; the banner then needs either the NO_BANNER_STATE metadata flag or the banner switch.
        if (BusinessAdUtil.isRightNet4ThirdAd() || ApkUtil.isInternationalApp()) {
            if (App.get().METADATA.getBoolean("NO_BANNER_STATE") || AdSwitch.isBannerEnabled()) {
                prepareBannerList(orientation);
                // prepareBannerList always leaves bannerList non-null with at least one entry, so
                // this count is at least 1.
                LogUtil.ad("最终可展示banner个数：" + bannerList.size());
                // The task reads the bannerList field when it runs, so it sees whichever list is
                // current at that moment.
                UIUtil.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        BannerManager.getInstance().showBanner(bannerList, orientation, pageTag);
                    }
                });
            } else {
                LogUtil.ad("banner show error:banner switch off", 1);
                AdAnalytics.reportBannerError("开关关闭");
            }
        } else {
            LogUtil.ad("banner show error:net no match", 1);
            AdAnalytics.reportBannerError("网络不匹配");
        }
    }

    /**
     * 展示国服Banner
     */
    private void showDomesticBanner(final int orientation, final String pageTag) {
        // Paid accounts never get a banner; this is reported as a banner error, and the method
        // returns before the network check.
        if (AccountPao.isPaid()) {
            LogUtil.ad("show banner error:has been paid", 1);
            AdAnalytics.reportBannerError("已付费");
            return;
        }
        if (NetUtil.isNetActive()) {
            // Locally stored type "17" data decides the path: if the parsed ad type counts as an
            // ad, the fixed fallback banner is shown; empty data or a JSON parse failure falls
            // through to the normal configured banner.
            String data = BBAdSystemPao.getADData("17");
            if (!TextUtils.isEmpty(data)) {
                // 本地存在广告数据时，根据广告类型决定展示哪种banner
                try {
                    ADMediaBean bean = new Gson().fromJson(data, ADMediaBean.class);
                    LogUtil.e("showDomesticBanner:" + data);
                    if (BusinessAdUtil.isAd(bean.getAdType())) {
                        showFallbackBanner(orientation, pageTag);
                    } else {
                        showBannerInternal(orientation, pageTag);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showBannerInternal(orientation, pageTag);
                }
            } else {
                showBannerInternal(orientation, pageTag);
            }

        } else {
            LogUtil.ad("show banner error:no network", 1);
            AdAnalytics.reportBannerError("无网络");
        }
    }

    /**
     * Builds a one-item list from AdConfigItemBean("99", "7") and hands it straight to
     * BannerManager, bypassing bannerList and prepareBannerList, so orientation and banner type
     * are never set on that item.
     */
    private void showFallbackBanner(final int orientation, final String pageTag) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                List<AdConfigItemBean> list = new ArrayList<>();
                list.add(new AdConfigItemBean("99", "7"));
                BannerManager.getInstance().showBanner(list, orientation, pageTag);
            }
        });
    }

    /**
     * 准备需要拉取的bannerList
     */
    private void prepareBannerList(int orientation) {
        // The list is assembled once per list the config hands over. Later calls only refresh
        // orientation and banner type on the same list.
        if (!bannerListPrepared) {
            // With no config list, bannerBItem alone forms the list, or the default banner item
            // when there is no bannerB. Example: config [A, B] with bannerBItem X becomes [X, A,
            // B]; the loop below marks X as type 1 and A and B as type 0.
            if (CollectionUtil.isEmpty(bannerList)) {
                bannerList = new ArrayList<>();
                if (bannerBItem == null) {
                    bannerList.add(AdConfigManager.getDefaultBannerItem());
                } else {
                    bannerList.add(0, bannerBItem);
                }
            } else {
                // bannerB放在列表首位
                if (bannerBItem != null) {
                    bannerList.add(0, bannerBItem);
                }
            }
            // Without this flag, every showBanner call would insert bannerBItem at the front
            // again.
            bannerListPrepared = true;
        }
        //为每个banner配置设置横竖屏和banner类型
        for (int i = 0, size = bannerList.size(); i < size; i++) {
            AdConfigItemBean itemBean = bannerList.get(i);
            if (itemBean != null) {
                itemBean.setOrientation(orientation);
                if (bannerBItem != null && i == 0) {
                    itemBean.setBannerType(1);
                } else {
                    itemBean.setBannerType(0);
                }
            }
        }
    }

    /**
     * 请求BIAP广告id数据，返回状态为1时使用返回的数据，否则使用内置的广告配置
     */
    public void fetchAdConfig() {
        //没有广告插件时不做接口访问
        if (PluginUtil.INSTANCE.getPlugin("Interstitial") == null
                && PluginUtil.INSTANCE.getPlugin("RewardedVideo") == null
                && PluginUtil.INSTANCE.getPlugin("BannerManager") == null) {
            // No request is made when none of the Interstitial, RewardedVideo or BannerManager
            // plugins is loaded.
            return;
        }
        //没网使用内置配置
        if (!NetUtil.isNetActive()) {
            // -99 marks the no-network case; initAdData then fills all three lists from the
            // bundled config.
            initAdData(-99, false, null, null, null);
            return;
        }
        // The age time goes with the request; separately, initAdData uses isLowAge to choose the
        // bundled low-age or high-age set.
        long ageTime = AgeSettingPao.getAgeTime();
        LogUtil.ad("ageTime:" + ageTime);
        // Sends package name, device country, version code, the fixed value "2" and the age time.
        AdApiProvider.getApi().getBIAPData(
                UrlUtil.getBIAPData(),
                App.get().packName,
                Locale.getDefault().getCountry(),
                "" + App.get().versionCode,
                "2",
                ageTime
        ).enqueue(new BBCallback<AdConfigBean>() {
            @Override
            protected void onFail(String msg) {
                LogUtil.ad("getBIAPData onFail:" + msg);
                // -2 marks a request failure; all lists fall back to the bundled config.
                initAdData(-2, false, null, null, null);
            }

            @Override
            protected void onSuccess(Call<AdConfigBean> call, Response<AdConfigBean> response) throws Exception {
                LogUtil.ad("getBIAPData onSuccess");
                AdConfigBean body = response.body();
                // Any status other than "1" gives -1 and the bundled config.
                if (!"1".equals(body.getStatus())) {
                    initAdData(-1, false, null, null, null);
                    return;
                }
                List<AdConfigItemBean> interList = null;
                // interNum stays -3 unless list "21" reads successfully. A missing "21" key gives
                // a null list, size() throws, the catch runs, and the result is -3 with
                // reqInterSuccess false.
                int interNum = -3;
                boolean reqInterSuccess = false;
                try {
                    interList = body.getData().get(0).get("21");
                    interNum = interList.size();
                    reqInterSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each type is read in its own try, so a missing "23" or "17" entry does not
                // discard the others; lists left null are filled from the bundled config later.
                List<AdConfigItemBean> rv = null;
                try {
                    rv = response.body().getData().get(0).get("23");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<AdConfigItemBean> ba = null;
                try {
                    ba = response.body().getData().get(0).get("17");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                initAdData(interNum, reqInterSuccess, interList, rv, ba);
            }
        });
    }

    // 插屏广告
    private void initAdData(int interNum, boolean reqInterSuccess, List<AdConfigItemBean> interList, List<AdConfigItemBean> rv, List<AdConfigItemBean> ba) {
        // The constructor parses the asset file, so this one instance serves all three lookups.
        LocalAdConfig localAdConfig = new LocalAdConfig();
        // Age picks the low-age or high-age set for interstitial and rewarded video only; banners
        // always use the high-age set.
        boolean isLowAge = AgeSettingPao.isLowAge();
        LogUtil.ad("initAdData isLowAge " + isLowAge + " interNum " + interNum);

        // A non-empty network list is used as it is; a null or empty one is replaced by bundled
        // type "21". interNum and reqInterSuccess still describe the network result: a network
        // list "21" that is empty gives 0 and true, yet the bundled list is what gets used.
        if (interList != null && !interList.isEmpty()) {
            LogUtil.ad("in net " + (interList == null ? "" : new Gson().toJson(interList)));
        } else {
            interList = localAdConfig.getAdList(isLowAge, "21");
            LogUtil.ad("in local " + (interList == null ? "" : new Gson().toJson(interList)));
        }
        // Receives the count, the list and the success flag; in the same way, RewardedVideoPao
        // gets the type "23" list below.
        InterstitialPao.initInterstitialAd(interNum, interList, reqInterSuccess);

        // 激励视频广告
        if (rv != null && !rv.isEmpty()) {
            LogUtil.ad("rv net " + (rv != null ? new Gson().toJson(rv) : ""));
        } else {
            rv = localAdConfig.getAdList(isLowAge, "23");
            LogUtil.ad("rv local " + (rv != null ? new Gson().toJson(rv) : ""));
        }
        RewardedVideoPao.initRewardedVideoAd(rv);

        // Banner广告
        initBannerAds(ba, localAdConfig);
    }

    /**
     * 初始化banner广告，开关关闭时暂存配置
     */
    private void initBannerAds(List<AdConfigItemBean> ba, LocalAdConfig localAdConfig) {
        // With the banner switch off, the list, even a null one, is kept unchanged in
        // pendingBannerList; both switch-request callbacks call this method again with it.
        if (AdSwitch.isBannerEnabled()) {
            if (ba == null || ba.isEmpty()) {
                // The retry from the switch callbacks passes null here, so a fresh bundled config
                // is loaded.
                if (localAdConfig == null) {
                    localAdConfig = new LocalAdConfig();
                }
                ba = localAdConfig.getAdList(false, "17");
                LogUtil.ad("ba local " + (ba != null ? new Gson().toJson(ba) : ""));
            } else {
                LogUtil.ad("ba net " + (ba != null ? new Gson().toJson(ba) : ""));
            }
            BannerManagerPao.INSTANCE.initAd(ba);
        } else {
            LogUtil.ad("ba switch off" + (ba != null ? new Gson().toJson(ba) : ""));
            pendingBannerList = ba;
        }
    }

    /**
     * 广告开关和广告配置的请求
     */
    public void init() {
        LogUtil.ad("adManager init", 3);
        // Runs first so startUpList is never null, even if the domestic config request never
        // answers.
        ensureLocalStartUp();
        if (ApkUtil.isInternationalApp()) {
            // International builds request switches, start AppAdManager, then fetch BIAP IDs;
            // domestic builds first report any stored banner show and request the IP region.
            initInternationalAds();
        } else {
            initDomesticAds();
        }
    }

    /**
     * 确保开屏数据在任何情况下都存在（兜底置位）
     */
    private void ensureLocalStartUp() {
        // Only fills a null list; onStartUpList replaces it later on domestic builds.
        if (startUpList == null) {
            startUpList = new ArrayList<>();
            startUpList.add(AdConfigManager.getDefaultStartUpItem());
        }
    }

    /**
     * 国际版广告
     */
    private void initInternationalAds() {
        loadRemoteAdConfig();
        AppAdManager.get().startUp();
        fetchAdConfig();
    }

    /**
     * 国内版广告
     */
    private void initDomesticAds() {
        reportPendingBannerShow();
        IpRegionRequest.requestIpRegion();
        AppAdManager.get().startUp();
        loadRemoteAdConfig();
        requestAdConfig();
    }

    /**
     * 拉取广告开关
     */
    private void loadRemoteAdConfig() {
        // Without network no switch request is made, so configLoaded stays false and requestAdList
        // drops every request.
        if (!NetUtil.isNetActive()) {
            return;
        }
        // Success and failure are handled the same way: either outcome counts as loaded, so ad
        // lists and the start-up flush go ahead with whatever switch state AdSwitch holds.
        AdSwitchManager.getInstance().requestOpenType(new AdConfigStateCallback() {
            @Override
            public void onSuccess() {
                // Must be set before requestAdTypes, because requestAdList returns early while it
                // is false.
                configLoaded = true;
                requestAdTypes();
                flushStartUpAds();
                CustomShutdownPao.INSTANCE.requestData();
                if (pendingBannerList != null) {
                    initBannerAds(pendingBannerList, null);
                }
            }

            @Override
            public void onFail(String msg) {
                // Same order as onSuccess: set the flag first, then request the lists.
                configLoaded = true;
                requestAdTypes();
                flushStartUpAds();
                CustomShutdownPao.INSTANCE.requestData();
                if (pendingBannerList != null) {
                    initBannerAds(pendingBannerList, null);
                }
            }
        });
    }

    /**
     * Type lists per build: the super-app domestic list drops "4" and "22" from the default list.
     */
    public static final String[] ZH_DEFAULT_TYPES = {"1", "2", "3", "4", "16", "17", "22", "24"};
    public static final String[] ZH_SUPER_TYPES = {"1", "2", "3", "16", "17", "24"};
    public static final String[] INTL_FALLBACK_TYPES = {"4", "19"};

    /**
     * 拉取广告列表
     */
    private void requestAdTypes() {
        // International super apps request only "19", while other international builds request "4"
        // and "19"; domestic builds request lists only when the UI language is "zh".
        if (ApkUtil.isInternationalApp()) {
            if (ApkUtil.isSuperApp4U3D()) {
                requestAdList("19");
            } else {
                for (String type : INTL_FALLBACK_TYPES) {
                    requestAdList(type);
                }
            }
        } else {
            // 国内渠道
            if (!TextUtils.equals("zh", UIUtil.getLanguage())) {
                return;
            }
            if (ApkUtil.isSuperApp4U3D()) {
                for (String type : ZH_SUPER_TYPES) {
                    requestAdList(type);
                }
            } else {
                for (String type : ZH_DEFAULT_TYPES) {
                    requestAdList(type);
                }
            }
        }
    }

    /**
     * 根据指定广告类型请求广告数据
     *
     * @param type 广告类型标识
     */
    public void requestAdList(String type) {
        LogUtil.t("requestAdList type = :" + type);
        // Three gates: the switch request has finished, the type's own switch is on, and the build
        // is not isLY.
        if (!configLoaded || !isAdTypeSupported(type) || ApkUtil.isLY()) {
            return;
        }
        if (ApkUtil.isInternationalApp()) {
            AdListRequester.getInstance().requestAdList(type);
        } else {
            AdListRequester.getInstance().requestDomesticAdList(type);
        }
    }

    /**
     * 判断指定广告类型的开关是否打开。
     *
     * @param type 广告类型标识
     * @return true 表示可请求
     */
    private boolean isAdTypeSupported(String type) {
        // Unknown types map to false, so requestAdList ignores them.
        switch (type) {
            case "1":
                return AdSwitch.isAdType1Enabled();
            case "2":
                return AdSwitch.isAdType2Enabled();
            case "3":
                return AdSwitch.isAdType3Enabled();
            case "4":
                return AdSwitch.isAdType4Enabled();
            case "16":
                return AdSwitch.isAdType16Enabled();
            case "17":
                return AdSwitch.isAdType17Enabled();
            case "22":
                return AdSwitch.isAdType22Enabled();
            case "24":
                return AdSwitch.isAdType24Enabled();
            case "19":
                return AdSwitch.isAdType19Enabled();
            default:
                return false;
        }
    }

    /**
     * Both banner lifecycle calls pass the activity name straight to BannerManager.
     */
    public void pauseBanner(String activityName) {
        BannerManager.getInstance().pauseBanner(activityName);
    }

    public void removeBanner(String activityName) {
        BannerManager.getInstance().removeBanner(activityName);
    }

    /**
     * 请求广告配置。
     */
    private void requestAdConfig() {
        // Returns early when ads are disabled or the build is international; international builds
        // use fetchAdConfig instead.
        if (AdSwitch.isAdDisabled()) {
            return;
        }
        LogUtil.t("requestAdConfig 111");
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        LogUtil.t("requestAdConfig 222");
        // Sent before the network check, so every domestic attempt reports it.
        AdAnalytics.reportOkNet();
        if (!NetUtil.isNetActive()) {
            LogUtil.ad("parseBannerFail:no net", 2);
            AdAnalytics.reportBannerConfigResult("无网络");
            AdAnalytics.reportOkSdk("NoNet");
            return;
        }
        AdConfigManager.getInstance().requestAdConfig(new BannerListener() {
            @Override
            public void onStartUpList(List<AdConfigItemBean> itemBeans) {
                LogUtil.ad("parseStartUpSuccess", 2);
                // After filtering, a null or empty result clears the stored SU_ entries, reports
                // NoData and falls back to the default item, so startUpList is non-null and
                // non-empty before the flag is set.
                startUpList = OpenScreenManager.getInstance().filterAvailable(itemBeans);
                if (startUpList == null || startUpList.isEmpty()) {
                    SpUtil.remove("SU_AT");
                    SpUtil.remove("SU_AF");
                    SpUtil.remove("SU_AI");
                    SpUtil.remove("SU_UI");
                    SpUtil.remove("SU_LT");
                    AdAnalytics.reportOkSdk("NoData");
                    if (startUpList == null) {
                        startUpList = new ArrayList<>();
                    }
                    // 将默认配置加入兜底列表
                    startUpList.add(AdConfigManager.getDefaultStartUpItem());
                }
                startUpParsed = true;
                flushStartUpAds();
            }

            @Override
            public void onBannerList(List<AdConfigItemBean> itemBeans) {
                LogUtil.ad("parseBannerSuccess", 2);
                // Replacing the list and clearing the prepared flag makes the next showBanner
                // rebuild it; the report sends the item count, or "数据为空" when the list is null.
                bannerList = BannerManager.getInstance().filterBannerList(itemBeans);
                bannerListPrepared = false;
                AdAnalytics.reportBannerConfigResult(itemBeans == null ? "数据为空" : (itemBeans.size() + ""));
            }

            @Override
            public void onBannerBList(List<AdConfigItemBean> bannerListA, List<AdConfigItemBean> bannerListB) {
                LogUtil.ad("parseBannerBSuccess", 2);
                // Replaces bannerBItem; the new value takes effect the next time prepareBannerList
                // builds the list.
                bannerBItem = BannerManager.getInstance().chooseBannerB(bannerListA, bannerListB);
            }

            @Override
            public void onShutdownList(List<AdConfigItemBean> itemBeans) {
                ShutdownAdHelper.selectAndPreload(itemBeans);
            }

            @Override
            public void onFail(String msg) {
                // On failure startUpParsed stays false, so this path never hands the start-up list
                // to OpenScreenManager.
                LogUtil.ad("parseBannerFail:" + msg, 2);
                AdAnalytics.reportBannerConfigResult("请求失败");
                AdAnalytics.reportOkSdk("RequestFail_" + msg);
            }

            @Override
            public void onInterstitialList(List<AdConfigItemBean> itemBeans) {
                InterstitialManager.checkInterstitialBeans(itemBeans);
            }

            @Override
            public void onVideoPatchList(List<AdConfigItemBean> itemBeans) {
                VideoPatchHelper.selectAndPreload(itemBeans);
            }
        });
    }

    /**
     * 开关和开屏配置都就绪后，将开屏配置交给开屏管理类。
     */
    private void flushStartUpAds() {
        // Called both from the switch callbacks and from onStartUpList, so whichever finishes
        // second delivers the list; domestic-channel international builds never receive it.
        if (!startUpParsed || !configLoaded) {
            return;
        }
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        }
        OpenScreenManager.getInstance().setAdList(startUpList);
    }

    /**
     * 上报上次保存的 Banner 展示记录。
     */
    private void reportPendingBannerShow() {
        // Delegates to reportBannerShow.
        reportBannerShow();
    }

    /**
     * 上报保存的横幅广告展示事件并清除记录
     */
    private void reportBannerShow() {
        // Both stored strings must be non-empty. After the event is sent, both keys are removed,
        // so each stored record is reported once.
        String key = SpUtil.getString("SDK_BANNER_SHOW_TIME", "");
        String show = SpUtil.getString("SDK_BANNER_SHOW_NAME", "");
        if (!TextUtils.isEmpty(show) && !TextUtils.isEmpty(key)) {
            UmengAnalytics.get().sendEventWithMap("D2E0FBED3468F252108892236016D836", show, key, true);
            SpUtil.removeKeys("SDK_BANNER_SHOW_TIME", "SDK_BANNER_SHOW_NAME");
        }
    }
}
