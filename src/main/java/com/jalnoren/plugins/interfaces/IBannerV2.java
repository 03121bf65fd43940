/*
 * Lets an ad network say whether it can serve a config's B banner.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

/**
 * An ad network plugin that serves the second (B) banner.
 */
public interface IBannerV2 {
    boolean checkBannerB(AdConfigItemBean bean);
}
