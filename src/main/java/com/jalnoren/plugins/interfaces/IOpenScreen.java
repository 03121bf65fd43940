/*
 * Lets an ad network check a config, preload its open-screen ad with a preload callback and report
 * whether it is ready. The ad is then shown inside a container with a separate show callback.
 */
package com.jalnoren.plugins.interfaces;

import android.view.ViewGroup;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;

/**
 * An ad network plugin that serves open-screen ads.
 */
public interface IOpenScreen {
    boolean checkOpenScreen(AdConfigItemBean bean);

    void preloadOpenScreen(AdConfigItemBean bean, IPreloadOpenScreenCallback callback);

    boolean isOpenScreenReady();

    void showOpenScreen(ViewGroup container, IShowOpenScreenCallback callback);
}
