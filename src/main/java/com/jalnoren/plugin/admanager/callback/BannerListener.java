package com.jalnoren.plugin.admanager.callback;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * @function: Banner监听回调
 */
public interface BannerListener {
    void onBannerList(List<AdConfigItemBean> bannerList);

    /**
     * Both banner lists are passed, so a B banner can be bound to an available A banner.
     */
    void onBannerBList(List<AdConfigItemBean> bannerListA, List<AdConfigItemBean> bannerListB);

    void onInterstitialList(List<AdConfigItemBean> interstitialList);

    void onShutdownList(List<AdConfigItemBean> shutdownList);

    void onStartUpList(List<AdConfigItemBean> startUpList);

    void onVideoPatchList(List<AdConfigItemBean> videoPatchList);

    void onFail(String msg);
}
