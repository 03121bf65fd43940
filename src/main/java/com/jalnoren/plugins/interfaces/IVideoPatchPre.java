/*
 * Lets an ad network check a config, preload its pre-roll patch and report whether it is ready. It
 * hands the patch back as a View, and preload and view share one IInterstitialCallback.
 */
package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitialCallback;

/**
 * An ad network plugin that serves pre-roll video patches.
 */
public interface IVideoPatchPre {
    boolean checkVideoPatchPre(AdConfigItemBean bean);

    void preloadVideoPatchPre(AdConfigItemBean bean, IInterstitialCallback callback);

    boolean isVideoPatchPreRead();

    View getVideoPatchPreAdView(AdConfigItemBean bean, IInterstitialCallback callback);
}
