/*
 * Fetches the BIAP config on each requestAdConfig call and splits its first map into the
 * listener's callbacks in a fixed order: open screen, banner, banner B, shutdown, interstitial,
 * video patch. A bad status or empty data takes the failure path, which reports the message and
 * then still hands the open-screen callback a null list. The two static helpers build a fresh
 * default placement on every call, so callers may change what they get.
 */
package com.jalnoren.plugin.admanager.config;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.api.AdApiProvider;
import com.jalnoren.plugin.admanager.callback.BannerListener;
import com.jalnoren.plugins.pao.AgeSettingPao;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The domestic ad config: the placement lists of the app's BIAP config, handed to a BannerListener
 * by ad type ("1" open screen, "17" banner A, "16" banner B, "2" shutdown ad, "21" interstitial,
 * "22" video patch).
 */
public class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The self-promotion banner shown when no configured banner is available.
     */
    public static AdConfigItemBean getDefaultBannerItem() {
        return new AdConfigItemBean("99", "7");
    }

    /**
     * The self-promotion open screen used when no configured one is available.
     */
    public static AdConfigItemBean getDefaultStartUpItem() {
        return new AdConfigItemBean("99", "1");
    }

    public void requestAdConfig(final BannerListener listener) {
        // Sends the package name, the device country, the version code as text, the literal
        // platform "2" and the age time; the answer arrives through BBCallback.
        AdApiProvider.getApi().getBIAPData(UrlUtil.getBIAPData(), App.get().packName, Locale.getDefault().getCountry(),
                "" + App.get().versionCode, "2", AgeSettingPao.getAgeTime()).enqueue(new BBCallback<AdConfigBean>() {
            @Override
            protected void onSuccess(Call<AdConfigBean> call, Response<AdConfigBean> response) {
                AdConfigBean body = response.body();
                // A status other than "1", null data or an empty list all fail; e.g. status "0"
                // reports "-1_status 0".
                if (!"1".equals(body.getStatus()) || body.getData() == null || body.getData().isEmpty()) {
                    onFail("-1_status " + body.getStatus());
                    return;
                }
                // Only the first map is read; a key missing from it passes null to its callback.
                Map<String, List<AdConfigItemBean>> lists = body.getData().get(0);
                listener.onStartUpList(lists.get("1"));
                listener.onBannerList(lists.get("17"));
                // Banner B gets both the "17" and the "16" lists, so the "17" list reaches two
                // callbacks.
                listener.onBannerBList(lists.get("17"), lists.get("16"));
                listener.onShutdownList(lists.get("2"));
                listener.onInterstitialList(lists.get("21"));
                listener.onVideoPatchList(lists.get("22"));
            }

            @Override
            protected void onFail(String msg) {
                listener.onFail(msg);
                // The open screen falls back to its default item.
                listener.onStartUpList(null);
            }
        });
    }
}
