// Stand-in for the larger app's rewarded video network facade: keeps the configs, nothing loads;
// its callback hands what is shown in the video's place on to the engine.
package com.jalnoren.plugins.pao;

import com.jalnoren.bbmodule.system.route.Router;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IRewardedVideo;
import com.jalnoren.utils.LogUtil;

import java.util.List;

public class RewardedVideoPao {
    public static List<AdConfigItemBean> configs;

    public static void initRewardedVideoAd(List<AdConfigItemBean> list) {
        LogUtil.i("RewardedVideoPao", "initRewardedVideoAd " + (list == null ? 0 : list.size()));
        configs = list;
    }

    public static boolean isPlayRewardedVideo() {
        LogUtil.i("RewardedVideoPao", "isPlayRewardedVideo");
        return false;
    }

    public static void playRewardedVideo() {
        LogUtil.i("RewardedVideoPao", "playRewardedVideo");
    }

    public static IRewardedVideo.Callback getCallback() {
        LogUtil.i("RewardedVideoPao", "getCallback");
        return new IRewardedVideo.Callback() {
            @Override
            public void sendShow(String adName, String adId) {
                Router.get().notifyEngine("rewardedVideoShow", adName + "," + adId);
            }

            @Override
            public void sendClose(String adName, String adId, boolean isReward) {
                Router.get().notifyEngine("rewardedVideoClose", adName + "," + adId + "," + isReward);
            }
        };
    }
}
