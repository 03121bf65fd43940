/*
 * Lets an ad network say whether it can serve a configured banner, and build that banner's view
 * with a callback.
 */
package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;

/**
 * An ad network plugin that serves banners.
 */
public interface IBanner {
    boolean checkBanner(AdConfigItemBean bean);

    View createBannerView(AdConfigItemBean bean, IBannerCallback callback);
}
