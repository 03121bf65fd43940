/*
 * Adapts AdMob to the plugin interfaces. init starts the SDK and loads one native ad through
 * AdmobManager, and isLoaded asks whether that ad is ready. show hands over a new callback and
 * asks the manager to open the full-screen view, which reads the ad and reports back through the
 * same manager. Both the interstitial check and the banner B check accept any config with a
 * non-empty app id and unit id.
 */
package com.jalnoren.plugin.admob;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.admob.ads.AdmobManager;
import com.jalnoren.plugins.interfaces.IBannerV2;
import com.google.android.gms.ads.MobileAds;

/**
 * The AdMob network plugin ("Admob"): its interstitial is a native ad shown full screen; it serves
 * banner B through the banner manager.
 */
public class PluginAdmob extends BasePlugin implements IInterstitial, IBannerV2 {

    @Override
    public boolean check(String appId, String unitId) {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(unitId);
    }

    @Override
    public boolean checkBannerB(AdConfigItemBean bean) {
        return check(bean.getAdAppId(), bean.getAdUnitId());
    }

    @Override
    public void init(IInterstitialCallback callback, String adFormat, String appId, String unitId) {
        // MobileAds is initialized with the config's app id before the native ad is requested.
        MobileAds.initialize(App.get(), appId);
        AdmobManager.getInstance().loadNativeAd(App.get(), adFormat, unitId, callback);
    }

    @Override
    public boolean isLoaded(String unitId) {
        return AdmobManager.getInstance().isNativeAdReady(unitId);
    }

    /**
     * The show's callback replaces the load's, so the caller hears the show and the close.
     */
    @Override
    public void show(String unitId, IInterstitialCallback callback) {
        // The callback is in place before the show is asked for, so the activity's show and close
        // reports reach this caller and not the loader.
        AdmobManager.getInstance().setCallback(callback);
        AdmobManager.getInstance().showNativeAdActivity();
    }
}
