/*
 * Exposes the interstitial plugin interfaces by passing each call to the shared
 * InterstitialManager. It holds no state of its own.
 */
package com.jalnoren.plugin.interstitial;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IRewardedVideo;
import com.jalnoren.plugins.interfaces.IInterstitial;
import com.jalnoren.plugins.interfaces.IInterstitialTest;
import com.jalnoren.plugins.interfaces.INative;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;

import java.util.List;

/**
 * Describe:插屏插件
 */
public class PluginInterstitial extends BasePlugin implements INative, IInterstitialTest, IInterstitial {

    @Override
    public List<AdConfigItemBean> getInterList() {
        return InterstitialManager.getInstance().getAdConfigs();
    }

    @Override
    public void initInterstitialAd(int currShowCount, List<AdConfigItemBean> adConfigs, boolean debugMode) {
        // The order matters: the stored show count is reported and cleared first, then the configs
        // and debug mode are set, the request result is recorded, and the first load starts.
        InterstitialManager.getInstance().reportShowCount();
        InterstitialManager.getInstance().setAdConfigs(adConfigs);
        InterstitialManager.getInstance().setDebugMode(debugMode);
        InterstitialManager.getInstance().recordRequestResult(currShowCount);
        // currentIndex is not reset here, so loading resumes wherever the manager's index stands.
        InterstitialManager.getInstance().loadNextAd();
    }

    @Override
    public boolean isLoaded() {
        return InterstitialManager.getInstance().isAdReady();
    }

    @Override
    public void showNative(IRewardedVideo.Callback callback) {
        // Without network the call returns silently and the callback is never invoked.
        if (NetUtil.isNetActive()) {
            LogUtil.t("Interstitial showNative");
            InterstitialManager.getInstance().showAd(callback);
        }
    }

}
