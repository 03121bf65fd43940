// Stand-in for the ad network plugins of the larger app (Baidu, GDT, TopOn, self-promotion, and
// the rewarded video network), registered under the names AdTypeMapper gives. Its ads "load" at
// once (reported on the main thread, as an SDK would) and show as a plain placeholder view.
package com.jalnoren.plugin.adnetwork;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.interfaces.IShutdownAdCallback;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.interfaces.IBannerV2;
import com.jalnoren.plugins.interfaces.IDomesticInterstitial;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.plugins.interfaces.IShutdownAd;
import com.jalnoren.plugins.interfaces.IVideoPatchPre;
import com.jalnoren.utils.LogUtil;

public class AdNetworkStandIn extends BasePlugin implements IBanner, IBannerV2, IOpenScreen, IShutdownAd, IVideoPatchPre, IDomesticInterstitial {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String name;
    private boolean openScreenLoaded, shutdownLoaded, videoPatchLoaded, interstitialLoaded;

    public AdNetworkStandIn(String name) {
        this.name = name;
    }

    public static void register() {
        for (String name : new String[]{"Baidu", "GDT", "TopOn", "SelfAd"}) {
            PluginManager.get().register(name, new AdNetworkStandIn(name));
        }
        // The rewarded video network: its facade, RewardedVideoPao, never has a video loaded.
        PluginManager.get().register("RewardedVideo", new BasePlugin());
    }

    private View placeholder(String kind, int color) {
        TextView view = new TextView(App.get());
        view.setText(name + " " + kind + " AD");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setMinimumWidth(600);
        view.setMinimumHeight(100);
        LogUtil.ad(name + " " + kind + " placeholder");
        return view;
    }

    @Override
    public boolean checkBanner(AdConfigItemBean bean) {
        return bean != null;
    }

    @Override
    public boolean checkBannerB(AdConfigItemBean bean) {
        return bean != null;
    }

    @Override
    public View createBannerView(AdConfigItemBean bean, IBannerCallback callback) {
        String adName = name + "_Banner";
        callback.onRequest(adName);
        MAIN.post(() -> {
            callback.onCreate(adName);
            callback.onExposure(adName);
        });
        return placeholder("Banner", Color.rgb(200, 120, 0));
    }

    @Override
    public boolean checkOpenScreen(AdConfigItemBean bean) {
        return bean != null;
    }

    @Override
    public void preloadOpenScreen(AdConfigItemBean bean, IPreloadOpenScreenCallback callback) {
        callback.onRequest(name);
        openScreenLoaded = true;
    }

    @Override
    public boolean isOpenScreenReady() {
        return openScreenLoaded;
    }

    @Override
    public void showOpenScreen(ViewGroup container, IShowOpenScreenCallback callback) {
        View view = placeholder("OpenScreen", Color.rgb(120, 40, 160));
        container.addView(view);
        callback.onCreate(name);
        MAIN.postDelayed(() -> {
            container.removeView(view);
            callback.onDismissed(name);
        }, 3000);
    }

    @Override
    public boolean checkShutdownAd(AdConfigItemBean bean) {
        return bean != null;
    }

    @Override
    public void preloadShutdownAd(AdConfigItemBean bean, IShutdownAdCallback callback) {
        shutdownLoaded = true;
        MAIN.post(() -> callback.loadSuccess("shutdown", name));
    }

    @Override
    public boolean isShutdownAdReady() {
        return shutdownLoaded;
    }

    @Override
    public View getShutdownAdView(AdConfigItemBean bean, IShutdownAdCallback callback) {
        MAIN.post(() -> callback.sendShowCb("shutdown", name));
        return placeholder("Shutdown", Color.rgb(160, 40, 40));
    }

    @Override
    public boolean checkVideoPatchPre(AdConfigItemBean bean) {
        return bean != null;
    }

    @Override
    public void preloadVideoPatchPre(AdConfigItemBean bean, IInterstitialCallback callback) {
        videoPatchLoaded = true;
        MAIN.post(() -> callback.loadSuccess("videoPatch", name));
    }

    @Override
    public boolean isVideoPatchPreRead() {
        return videoPatchLoaded;
    }

    @Override
    public View getVideoPatchPreAdView(AdConfigItemBean bean, IInterstitialCallback callback) {
        MAIN.post(() -> callback.sendShowCb("videoPatch", name));
        return placeholder("VideoPatch", Color.rgb(40, 120, 40));
    }

    @Override
    public boolean checkDomesticInterstitial(AdConfigItemBean bean) {
        return bean != null;
    }

    @Override
    public void preloadDomesticInterstitial(AdConfigItemBean bean, IInterstitialCallback callback) {
        interstitialLoaded = true;
        MAIN.post(() -> callback.loadSuccess(name, bean.getAdUnitId()));
    }

    @Override
    public boolean isDomesticInterstitialReady() {
        return interstitialLoaded;
    }

    @Override
    public void showDomesticInterstitial(AdConfigItemBean bean, Activity activity, IInterstitialCallback callback) {
        MAIN.post(() -> callback.sendShowCb(name, bean.getAdUnitId()));
    }
}
