/*
 * Lets an ad network check a config, preload its domestic interstitial, report whether it is ready
 * and show it over an activity. One IInterstitialCallback type serves both the preload and the
 * show.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitialCallback;

/**
 * An ad network plugin that serves domestic interstitials.
 */
public interface IDomesticInterstitial {
    boolean checkDomesticInterstitial(AdConfigItemBean bean);

    void preloadDomesticInterstitial(AdConfigItemBean bean, IInterstitialCallback callback);

    boolean isDomesticInterstitialReady();

    void showDomesticInterstitial(AdConfigItemBean bean, Activity activity, IInterstitialCallback callback);
}
