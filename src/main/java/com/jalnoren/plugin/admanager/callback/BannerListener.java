package com.jalnoren.plugin.admanager.callback;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * @function: Banner监听回调
 */
public interface BannerListener {
    void onAdListReady(List<AdConfigItemBean> adConfigList);

    /**
     * Both the previous and the replacement list are passed, so an implementer can compare them.
     */
    void onAdListUpdate(List<AdConfigItemBean> oldList, List<AdConfigItemBean> newList);

    void onPreload(List<AdConfigItemBean> preloadList);

    void onCache(List<AdConfigItemBean> cacheList);

    void onLoad(List<AdConfigItemBean> loadList);

    void onRefresh(List<AdConfigItemBean> refreshList);

    void onRemove(String removeId);
}
