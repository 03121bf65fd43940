/*
 * Creates banner views, either without a config or for a given config and callback, and takes the
 * list of banner configs through initAd.
 */
package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;

import java.util.List;

/**
 * The banner manager plugin ("BannerManager").
 */
public interface IBannerManager {
    View createBannerView();

    View createBannerView(AdConfigItemBean bean, IBannerCallback callback);

    void initAd(List<AdConfigItemBean> list);
}
