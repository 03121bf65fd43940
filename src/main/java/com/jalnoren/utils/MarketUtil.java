/*
 * Passes a recommended app to BusinessMarketUtil.openApp, ignoring a null one.
 */
package com.jalnoren.utils;

import com.jalnoren.bean.OpenAppBean;

/**
 * Recommended apps.
 */
public class MarketUtil {

    public static void openRecommendApp(OpenAppBean bean) {
        if (bean != null) {
            BusinessMarketUtil.openApp(bean);
        }
    }
}
