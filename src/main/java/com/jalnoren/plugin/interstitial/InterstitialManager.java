/*
 * Keeps one shared manager that walks a list of ad configs in order and asks each named plugin to
 * load an interstitial. Any failure moves currentIndex forward and retries at once, and -1 marks a
 * finished round that the next loadNextAd restarts at 0. Showing scans the configs up to
 * currentIndex for the first loaded one. Callbacks built by createCallback feed load, click, show
 * and close results back into the index and status. The show count is kept in preferences, and
 * intervals and request results are reported as bucketed analytics values.
 */
package com.jalnoren.plugin.interstitial;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IRewardedVideo;
import com.jalnoren.managers.RewardedVideoManager;
import com.jalnoren.plugin.interstitial.analytics.AdEventReporter;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:插屏广告管理类
 */
public class InterstitialManager {

    /**
     * -1 marks a finished round, and loadNextAd turns it back into 0. The index also caps how far
     * findLoadedAdConfig scans, so only configs that have already been tried are searched.
     */
    private int currentIndex = 0;//当前的广告索引

    private List<AdConfigItemBean> adConfigs; //广告对象列表

    private boolean debugMode = false;//调试模式

    private String adStatus = "2";//状态标识，1 正在加载，2 未在加载
    /**
     * This is the cached answer for isAdReady. It is written only by posted tasks in isAdReady and
     * in the close callback.
     */
    private boolean adReady = false;//是否有已加载好的广告

    /**
     * Holds -1 until the first showAd, and recordShowDuration reports nothing while it is not
     * positive.
     */
    private long lastShowTime = -1;//最后一次展示广告的时间

    // ----------------------------------- 单例------------------------------------
    static InterstitialManager getInstance() {
        // Holder idiom: the instance is built when InstanceHolder is first touched, and JVM class
        // initialization creates it exactly once.
        return InterstitialManager.InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final InterstitialManager INSTANCE = new InterstitialManager();
    }

    private InterstitialManager() {

    }

    /**
     * 设置广告配置列表
     */
    public void setAdConfigs(List<AdConfigItemBean> adConfigs) {
        // The list is stored as given. Replacing it does not reset currentIndex, so the next
        // loadNextAd resumes at the old index.
        this.adConfigs = adConfigs;
    }

    /**
     * 设置调试模式
     */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    private boolean hasAdConfigs() {
        return adConfigs != null && adConfigs.size() > 0;
    }

    /**
     * 最近的已经加载好的广告
     */
    private AdConfigItemBean findLoadedAdConfig() {
        if (!hasAdConfigs()) {
            LogUtil.inter("广告数据为空");
            return null;
        }
        // Scans from index 0 up to currentIndex inclusive, so earlier configs win. For example,
        // currentIndex 2 of 5 checks 0, 1 and 2, and -1 checks none. A config gets a name only
        // once loadNextAd reaches it, so untried ones are skipped.
        for (int i = 0; i <= currentIndex && i < adConfigs.size(); i++) {
            AdConfigItemBean recentConfig = adConfigs.get(i);
            String name = recentConfig.getAdvertiserName();
            if (TextUtils.isEmpty(name)) {
                LogUtil.inter(i + "name null");
                continue;
            }
            String unitId = recentConfig.getAdUnitId();
            IInterstitial iInterstitial = (IInterstitial) PluginUtil.INSTANCE.getPlugin(name);
            if (iInterstitial != null && iInterstitial.isLoaded(unitId)) {
                return recentConfig;
            }
        }
        // Nothing is loaded and no load is running, so the lookup advances the index and starts
        // the next load as a side effect.
        if ("2".equals(adStatus)) {
            onLoadFailed("展示失败,初始化下一个广告");
        }
        return null;
    }

    boolean isAdReady() {
        // The refresh is posted, and the method returns adReady as it stands right after posting.
        // Whether that value includes this refresh depends on when UIUtil runs the task.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                adReady = findLoadedAdConfig() != null;
            }
        });
        return adReady;
    }

    public void loadNextAd() {
        //无网络直接返回
        if (!NetUtil.isNetActive()) {
            return;
        }

        //-1代表新一轮初始化开始
        if (currentIndex < 0) {
            currentIndex = 0;
        }

        LogUtil.inter("初始化第 " + currentIndex + " 个广告");

        if (!hasAdConfigs()) {
            return;
        }

        //全部请求以后重置状态值和索引
        if (currentIndex >= adConfigs.size()) {
            adStatus = "2";
            currentIndex = -1;
            LogUtil.inter("广告标识越界");
            return;
        }

        // The status stays "1" until loadSuccess or the end-of-list branch sets it to "2". While
        // it is "1", findLoadedAdConfig does not start loads.
        adStatus = "1";

        // 初始化广告
        AdConfigItemBean config = adConfigs.get(currentIndex);

        String adType = config.getAdvertiserType(); //广告类型标识
        String name = AdvertiserNames.getAdvertiserName(adType); //广告类型名称


        // These read the same entry as config, fetched again by index.
        String appId = adConfigs.get(currentIndex).getAdAppId(); //广告包 id
        String unitId = adConfigs.get(currentIndex).getAdUnitId(); //广告单元 id
        String adFormat = adConfigs.get(currentIndex).getAdFormat(); //广告格式


        String id = TextUtils.isEmpty(unitId) ? appId : unitId; //优先使用 unitId，为空时使用 appId
        // 上报事件
        AdEventReporter.reportInit(currentIndex, name, id);

        LogUtil.inter("初始化 " + name + " 广告，id:" + id);

        //广告类型为空，直接跳过
        if (TextUtils.isEmpty(adType)) {
            onLoadFailed("adtype null");
            return;
        }
        //广告名字为空未初始化
        if (TextUtils.isEmpty(name)) {
            onLoadFailed("name null");
            return;
        }

        //保存广告商名称
        config.setAdvertiserName(name);

        //获取广告插件
        final IInterstitial plugin = (IInterstitial) PluginUtil.INSTANCE.getPlugin(name);
        if (plugin == null) {
            onLoadFailed(name + " 插件为空");
            return;
        }
        // The plugin validates the ids before init. A rejected config is skipped the same way as a
        // missing plugin.
        if (!plugin.check(appId, unitId)) {
            onLoadFailed(name + " ID 配置错误");
            return;
        }

        //主线程初始化
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 初始化
                plugin.init(createCallback(null, adFormat), adFormat, appId, unitId);
            }
        });
    }

    List<AdConfigItemBean> getAdConfigs() {
        return adConfigs;
    }

    /**
     * 加载失败后，切换到下一个广告
     */
    private void onLoadFailed(String msg) {
        // Advances the index and retries at once. A run of bad configs is walked through
        // recursively in one call; for example, empty types at 0 and 1 lead straight to an init of
        // config 2.
        currentIndex++;
        LogUtil.inter(msg);
        loadNextAd();
    }

    /**
     * 上报本地累计的展示次数并清空
     */
    public void reportShowCount() {
        //获取老的
        int currShowCount = SpUtil.getInt("BIAP_ST", -1);
        if (currShowCount >= 0) {
            AiolosAnalytics.get().recordEvent("6717d53f-c625-4d02-b5cf-9bbc965a6a10", currShowCount + "");
            //清空数据
            SpUtil.remove("BIAP_ST");
        }
    }

    /**
     * 上报插屏请求数据的结果
     */
    public void recordRequestResult(int currShowCount) {
        String value;
        // -99 is checked before the <= -3 bucket, so it gets its own label. For example, 7 gives
        // "5个以上", -4 gives "-3" and 2 gives "2".
        if (currShowCount == -99) {
            value = "无网络";
        } else if (currShowCount >= 5) {
            value = "5个以上";
        } else if (currShowCount <= -3) {
            value = "-3";
        } else {
            value = currShowCount + "";
        }
        AiolosAnalytics.get().recordEvent("ed377c6b-79c5-46e0-bbb5-651c83a3cddb", value);
        LogUtil.inter("插屏请求数据结果:" + value);
    }


    void showAd(final IRewardedVideo.Callback callback) {
        //记录两次展示的间隔
        recordShowDuration();

        //主线程展示
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // 没有加载好的广告时不展示
                AdConfigItemBean recentConfig = findLoadedAdConfig();
                if (recentConfig == null) {
                    return;
                }
                final String name = recentConfig.getAdvertiserName();
                final String unitId = recentConfig.getAdUnitId();

                // 有外部回调时上报展示事件
                if (null != callback) {
                    RewardedVideoManager.INSTANCE.sendShowEvent("插屏广告", name, unitId);
                }

                // The plugin is checked again right before show. The show event above has already
                // been sent even if this returns.
                IInterstitial plugin = (IInterstitial) PluginUtil.INSTANCE.getPlugin(name);
                if (plugin == null || !plugin.isLoaded(unitId)) {
                    return;
                }

                // 展示广告
                LogUtil.inter("展示 " + name + " 广告");
                plugin.show(unitId, createCallback(callback, recentConfig.getAdFormat()));

                //展示次数更新累加
                incrementShowCount();
            }
        });
    }

    /**
     * 创建{@link IInterstitialCallback} 监听
     *
     * @param showCallback 外部传入的回调，可为空
     * @param adFormat     广告格式，用于上报
     */
    private IInterstitialCallback createCallback(final IRewardedVideo.Callback showCallback, final String adFormat) {
        // Each callback keeps the showCallback and adFormat it was built with. loadNextAd passes
        // null, and showAd passes the caller's callback.
        return new IInterstitialCallback() {
            @Override
            public void loadFailure(String adName, String adId) {
                //加载失败继续向后执行
                onLoadFailed(adName + " loadFailure");
                AiolosAnalytics.get().recordEvent(AdEventReporter.LOAD_FAILURE_EVENT_ID, adName, adId);
            }

            @Override
            public void loadSuccess(String adName, String adId) {
                LogUtil.inter(adName + " loadSuccess");
                AdEventReporter.reportLoadSuccess(adName, adId);

                // 修改广告标识
                adStatus = "2";
                // 刷新是否有可展示的广告
                isAdReady();
            }

            @Override
            public void sendClickCb(String adName, String adId) {
                LogUtil.inter(adName + " sendClickCb");
                // 埋点
                AdEventReporter.reportClick(adName, adId);

                // 点击自家插屏广告后，重新开始初始化广告
                if (TextUtils.equals("JalnorenInterstitial", adName)) {
                    // Only a click on JalnorenInterstitial restarts the round from index 0.
                    currentIndex = -1;
                    loadNextAd();
                }
            }

            @Override
            public void sendShowCb(String adName, String adId) {
                LogUtil.inter(adName + " sendShowCb");

                AdEventReporter.reportShow(adName, adId);

                AdEventReporter.reportFormatShow(adName, adId, adFormat);

                // 有外部回调时通知展示，否则记录广告展示时间
                if (null != showCallback) {
                    showCallback.sendShow(adName, adId);
                } else {
                    LogUtil.e("AppGlobal", "******* INTERSTITIAL_SHOW *********");
                    AppGlobal.set("KEY_AD_SHOW_TIME", System.currentTimeMillis());
                }
            }

            @Override
            public void sendCloseCb(String adName, String adId) {
                // 通知外部回调广告关闭
                if (null != showCallback) {
                    showCallback.sendClose(adName, adId, true);
                }

                //插屏关闭的时候上报
                AdEventReporter.reportClose(adName, adId);

                // 重新开始初始化广告
                UIUtil.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        // The round restarts at 0 before the lookup; while that load runs, the
                        // lookup starts none.
                        currentIndex = -1;
                        loadNextAd();
                        adReady = findLoadedAdConfig() != null;
                    }
                });
            }

            @Override
            public void sendUmAdKey(String adName, String adId) {
                // Only in debug mode; otherwise this callback does nothing.
                if (debugMode) {
                    // 友盟key
                    AiolosAnalytics.get().recordEvent("3378148c-9de9-4bdb-a54d-a24359008c95", adName, adId);
                    LogUtil.inter(adName + " sendUmAdKey " + adId);
                }
            }
        };
    }

    //---------------------------- 插屏打点--------------------------------

    /**
     * 统计两次广告展示之间的间隔
     */
    private void recordShowDuration() {
        // On the first call lastShowTime is -1, so the method only stores the time.
        if (lastShowTime > 0) {
            long durationTime = System.currentTimeMillis() - lastShowTime;
            String value;
            // Each bucket includes its upper bound. For example, 45,000 ms falls in "30-60秒" and
            // exactly 10,000 ms in "0-10秒". A gap of 0 or less, as from a clock change, reaches
            // "error".
            if (durationTime > 0 && durationTime <= 10 * 1000) {
                value = "0-10秒";
            } else if (durationTime > 10 * 1000 && durationTime <= 30 * 1000) {
                value = "10-30秒";
            } else if (durationTime > 30 * 1000 && durationTime <= 60 * 1000) {
                value = "30-60秒";
            } else if (durationTime > 60 * 1000 && durationTime <= 120 * 1000) {
                value = "1-2分钟";
            } else if (durationTime > 120 * 1000 && durationTime <= 180 * 1000) {
                value = "2-3分钟";
            } else if (durationTime > 180 * 1000 && durationTime <= 240 * 1000) {
                value = "3-4分钟";
            } else if (durationTime > 240 * 1000 && durationTime <= 300 * 1000) {
                value = "4-5分钟";
            } else if (durationTime > 300 * 1000) {
                value = "5分钟以上";
            } else {
                value = "error";
            }
            AiolosAnalytics.get().recordEvent("a2df0e46-85a2-4628-9159-d3848d80ceb5", value);
        }
        lastShowTime = System.currentTimeMillis();
    }

    //---------------------------- 插屏打点--------------------------------

    private void incrementShowCount() {
        // The default here is 0, unlike -1 in reportShowCount, so the first show stores 1.
        int value = SpUtil.getInt("BIAP_ST", 0);
        //每展示一次累加一次
        SpUtil.putInt("BIAP_ST", ++value);
    }

    private static List<AdConfigItemBean> buildDefaultConfigs() {
        List<AdConfigItemBean> adConfigs = new ArrayList<>();
        // A metadata level of 1 gives a single config of type "15". Any other value, including a
        // missing key read as 0, gives six configs in a fixed order, each with "2" as its second
        // argument.
        int appLevel = App.getMetaData().getInt("BIAP_LEVEL", 0);
        if (appLevel == 1) {
            adConfigs.add(new AdConfigItemBean("15", "2"));
        } else {
            adConfigs.add(new AdConfigItemBean("26", "2"));
            adConfigs.add(new AdConfigItemBean("8", "2"));
            adConfigs.add(new AdConfigItemBean("15", "2"));
            adConfigs.add(new AdConfigItemBean("16", "2"));
            adConfigs.add(new AdConfigItemBean("17", "2"));
            adConfigs.add(new AdConfigItemBean("25", "2"));
        }
        return adConfigs;
    }

}
