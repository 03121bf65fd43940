/*
 * Lets an ad network check a config, preload its shutdown ad and report whether it is ready. It
 * also returns the ad as a View for the caller to place.
 */
package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IShutdownAdCallback;

/**
 * An ad network plugin that serves shutdown ads.
 */
public interface IShutdownAd {
    boolean checkShutdownAd(AdConfigItemBean bean);

    void preloadShutdownAd(AdConfigItemBean bean, IShutdownAdCallback callback);

    boolean isShutdownAdReady();

    View getShutdownAdView(AdConfigItemBean bean, IShutdownAdCallback callback);
}
