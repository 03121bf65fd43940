/*
 * Keeps an ordered list of open-screen ad configs and tries them one at a time, as a waterfall.
 * setAdList resets the position and preloads the first entry; each error reported back through
 * onError moves on to the next entry until the list ends. The expected order of calls is
 * setAdList, then isReadyToShow, then show. isReadyToShow records which entry it checked in
 * readyIndex, and show proceeds only while that still equals currentIndex. filterAvailable is
 * separate: it returns the entries whose plugin accepts them.
 */
package com.jalnoren.plugin.admanager.config;

import android.view.ViewGroup;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.managers.BaseServiceManager;
import com.jalnoren.plugin.admanager.util.AdAnalytics;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：开屏管理类
 *
 */

public class OpenScreenManager implements IPreloadOpenScreenCallback {
    //当前索引无效
    public static final int NO_INDEX = -1;

    //广告列表
    private List<AdConfigItemBean> adList;

    //当前索引
    private int currentIndex = NO_INDEX;

    //最近一次检查就绪状态时的序号，展示时须与当前索引一致
    private int readyIndex = NO_INDEX;

    /**
     * Private, so the single shared instance comes only from getInstance().
     */
    private OpenScreenManager() {
    }

    private static class InstanceHolder {
        private static final OpenScreenManager INSTANCE = new OpenScreenManager();
    }

    /**
     * 获得单例对象
     */
    public static OpenScreenManager getInstance() {
        return OpenScreenManager.InstanceHolder.INSTANCE;
    }

    /**
     * 设置广告列表，如果数据有效则加载第一个广告
     */
    public void setAdList(List<AdConfigItemBean> adList) {
        // A null or empty list is ignored, and the previous list and position stay in place.
        if (adList == null || adList.isEmpty()) return;
        //接收广告列表
        this.adList = adList;
        // Resetting to NO_INDEX makes the next load start at index 0.
        currentIndex = NO_INDEX;
        //加载第一个广告
        loadNextOpenScreen();
    }

    /**
     * 加载下一个开屏
     */
    private void loadNextOpenScreen() {
        //如果当前已经不是最后一个，则继续执行
        if (currentIndex + 1 < adList.size()) {
            //取下一个广告
            currentIndex++;
            // The index moves before the check, so a rejected entry becomes current; returning
            // here stops the waterfall, because no preload means no onError to advance it. With
            // three entries, the index goes -1 → 0 on setAdList and reaches 2 after two errors; a
            // third error finds 3 < 3 false and does nothing.
            AdConfigItemBean configItemBean = adList.get(currentIndex);
            if (!isBeanAllowed(configItemBean)) {
                return;
            }
            //记录当前广告信息
            saveAdConfig(configItemBean);
            //请求当前广告
            AdAnalytics.reportSdkEvent(configItemBean.getAdvertiserType() + "_" + configItemBean.getAdFormat());
            // Passes this manager as the callback, so the plugin's errors come back to onError and
            // move the waterfall forward.
            preloadOpenScreen(configItemBean);
        }
    }


    /**
     * 过滤有效的开屏列表
     *
     * @param openScreens 开屏列表
     */
    public List<AdConfigItemBean> filterAvailable(List<AdConfigItemBean> openScreens) {
        // Returns null for a null input, otherwise a new list; null entries are skipped without
        // logging.
        LogUtil.ad("检查OpenScreen列表开始", 1);
        if (openScreens == null) {
            LogUtil.ad("OpenScreen列表为空", 1);
            return null;
        }
        LogUtil.ad("OpenScreen列表共" + openScreens.size() + "个", 1);
        List<AdConfigItemBean> available = new ArrayList<>();
        for (AdConfigItemBean bean : openScreens) {
            if (bean != null) {
                String adapterName = AdTypeMapper.mapAdapterName(bean.getAdvertiserType());
                IOpenScreen openScreen = null;
                try {
                    // Any exception from the lookup is treated as a missing plugin, so that entry
                    // is left out.
                    openScreen = (IOpenScreen) PluginUtil.INSTANCE.getPluginWithoutCheck(adapterName);
                } catch (Exception ignored) {
                }
                if (openScreen != null && openScreen.checkOpenScreen(bean)) {
                    available.add(bean);
                    continue;
                }
                LogUtil.ad("有个OpenScreen无对应广告：" + "广告商：" + AdTypeMapper.mapAdapterName(bean.getAdvertiserType()) + "   广告类型：" + AdTypeMapper.mapAdTypeLabel(bean.getAdFormat()));
            }
        }
        LogUtil.ad("检查OpenScreen列表结束，可用OpenScreen有" + available.size() + "个", 1);
        return available;
    }

    /**
     * Each error advances to the next entry, and once the list is exhausted nothing further is
     * loaded.
     */
    @Override
    public void onError(String adType, String msg) {
        LogUtil.ad("openScreen onError:"+adType+"_"+msg,2);
        AdAnalytics.recordAiolosEvent(adType, msg);
        //源错误
        loadNextOpenScreen();
    }

    /**
     * Only logs and reports the request; the waterfall position does not change.
     */
    @Override
    public void onRequest(String adType) {
        LogUtil.ad("openScreen onRequest:"+adType,2);
        AdAnalytics.reportGenericEvent(adType);
    }

    /**
     * 预加载开屏
     *
     * @param adConfigItemBean 广告配置信息
     */
    public void preloadOpenScreen(AdConfigItemBean adConfigItemBean) {
        if (adConfigItemBean == null) {
            return;
        }
        LogUtil.ad("open screen preload：广告商："+AdTypeMapper.mapAdapterName(adConfigItemBean.getAdvertiserType())+"   广告类型："+AdTypeMapper.mapAdTypeLabel(adConfigItemBean.getAdFormat()));
        String adapterName = AdTypeMapper.mapAdapterName(adConfigItemBean.getAdvertiserType());
        IOpenScreen openScreen = null;
        try {
            openScreen = (IOpenScreen) PluginUtil.INSTANCE.getPluginWithoutCheck(adapterName);
        } catch (Exception ignored) {
        }
        if (openScreen == null) {
            LogUtil.ad("openscreen preload error:" + adapterName + " null", 1);
            return;
        }
        // The anonymous Runnable needs an effectively final reference, so the plugin is copied
        // into this variable.
        IOpenScreen finalOpenScreen = openScreen;
        //在主线程中预加载
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                finalOpenScreen.preloadOpenScreen(adConfigItemBean, OpenScreenManager.this);
            }
        });
    }

    /**
     * 保存广告相关信息
     *
     * @param adConfigItemBean adConfigItemBean
     */
    private void saveAdConfig(AdConfigItemBean adConfigItemBean) {
        // These keys are overwritten at each step, so they hold the entry most recently attempted.
        SpUtil.putString("SU_AT", adConfigItemBean.getAdvertiserType());
        SpUtil.putString("SU_AF", adConfigItemBean.getAdFormat());
        SpUtil.putString("SU_AI", adConfigItemBean.getAdAppId());
        SpUtil.putString("SU_UI", adConfigItemBean.getAdUnitId());
        SpUtil.putString("SU_LT", adConfigItemBean.getLogoType());
    }

    /**
     * isOpenScreenReady 验证开屏广告是否已经预加载
     *
     * @return true 开屏广告已经预加载，false 开屏广告没有预加载
     */
    public boolean isReadyToShow() {
        // Before setAdList() hands over a list there is no ad: not ready.
        if (currentIndex == NO_INDEX) return false;
        // When currentIndex is not NO_INDEX, setAdList has already stored a list, so this lookup
        // stays in range.
        AdConfigItemBean configItemBean = adList.get(currentIndex);
        // The switch and network checks run again here, because conditions may have changed since
        // the preload.
        if (!isBeanAllowed(configItemBean)) return false;
        IOpenScreen openScreen = (IOpenScreen) PluginUtil.INSTANCE.getPlugin(AdTypeMapper.mapAdapterName(configItemBean.getAdvertiserType()));
        boolean ready = openScreen != null && openScreen.isOpenScreenReady();
        LogUtil.ad("isOpenScreenReady：状态：" + ready + "  广告商："+AdTypeMapper.mapAdapterName(configItemBean.getAdvertiserType())+"   广告类型："+AdTypeMapper.mapAdTypeLabel(configItemBean.getAdFormat()));
        // readyIndex is set whether or not the ad is ready, so show only requires that this check
        // ran for the current entry.
        readyIndex = currentIndex;
        return ready;
    }

    /**
     * show 显示开屏广告
     *
     * @param container 父容器（展示广告内容） 例如:
     *                  RelativeLayout layout = new RelativeLayout(this);
     *                  RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
     *                  layout.setLayoutParams(lp);
     *                  setContentView(layout);
     * @param callback  展示广告回调方法
     */
    public void show(ViewGroup container, IShowOpenScreenCallback callback) {
        //如果检查就绪的不是当前广告，则返回
        if (readyIndex != currentIndex) return;
        // If an error has advanced currentIndex since the last isReadyToShow, the guard above
        // returns before reaching this line.
        AdConfigItemBean configItemBean = adList.get(currentIndex);
        IOpenScreen openScreen = (IOpenScreen) PluginUtil.INSTANCE.getPlugin(AdTypeMapper.mapAdapterName(configItemBean.getAdvertiserType()));
        if (openScreen != null) openScreen.showOpenScreen(container, callback);
    }

    /**
     * 获取广告配置信息是否有效
     *
     * @param configItemBean 广告配置信息
     */
    public boolean isBeanAllowed(AdConfigItemBean configItemBean) {
        if (configItemBean == null) return false;
        // The stored state "0" means the switch is off; when nothing is stored, the default comes
        // from BaseServiceManager.
        boolean switchOff = "0".equals(SpUtil.getString("thirdad_startup_state", BaseServiceManager.get().mDefaultStartupState));
        //全局开关状态
        if (switchOff) {
            //数据统计  开屏广告请求事件
            AdAnalytics.reportAdEvent(configItemBean, "SwitchOff");
            return false;
        }
        //网络是否可用
        boolean netAvailable = NetUtil.isNetActive();
        if (!netAvailable) {
            //数据统计  开屏广告请求事件
            AdAnalytics.reportAdEvent(configItemBean, "NoNet");
            return false;
        }
        //网络状态校验
        boolean netValid = BusinessAdUtil.isRightNet4ThirdAd(configItemBean.getAdvertiserType());
        if (!netValid) {
            //数据统计  开屏广告请求事件
            AdAnalytics.reportAdEvent(configItemBean, "NetNoMatch");
            return false;
        }
        // Reached only when the switch is on, the network is active and the network type suits
        // this advertiser.
        return true;
    }

}
