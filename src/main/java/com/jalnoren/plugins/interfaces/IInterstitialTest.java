/*
 * Hands out the interstitial plugin's config list so it can be inspected.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * The interstitial plugin's configs, for inspection.
 */
public interface IInterstitialTest {
    List<AdConfigItemBean> getInterList();
}
