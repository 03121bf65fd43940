/*
 * InterstitialPao reaches this through the plugin registered as "Interstitial", not through a
 * plugin of its own.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.interfaces.IRewardedVideo;

/**
 * Shows a loaded interstitial with a rewarded-video callback.
 */
public interface INative {
    void showNative(IRewardedVideo.Callback callback);
}
