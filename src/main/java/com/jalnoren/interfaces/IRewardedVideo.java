/*
 * Declares only the nested Callback; sendClose tells whether the reward was earned.
 */
package com.jalnoren.interfaces;

/**
 * Rewarded video; its callback also receives interstitials shown in its place.
 */
public interface IRewardedVideo {
    interface Callback {
        void sendShow(String adName, String adId);

        void sendClose(String adName, String adId, boolean isReward);
    }
}
