/*
 * Implements IAdManager by passing calls on to AdController, DefaultAdData and AdSwitch, and
 * listens to every activity's lifecycle. onCreate has to run before the other calls, because it
 * initialises Once, the default ad data and the controller and then registers the lifecycle
 * listener. Each open-switch query asks AdSwitch about a single key. Banner pause and resume are
 * keyed by the activity's toString.
 */
package com.jalnoren.plugin.admanager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.admanager.config.BannerManager;
import com.jalnoren.plugin.admanager.control.AdController;
import com.jalnoren.plugin.admanager.control.DefaultAdData;
import com.jalnoren.plugin.admanager.util.AdConstants;
import com.jalnoren.plugin.admanager.util.AdSwitch;
import com.jalnoren.plugins.interfaces.IAdManager;

import jonathanfinerty.once.Once;

/**
 * The ad manager plugin ("AdManager"): starts the ad switch and config requests at app start and
 * answers AdManagerPao; an activity's banner is paused and resumed with it.
 */
public class PluginAdManager extends BasePlugin implements IAdManager, Application.ActivityLifecycleCallbacks {

    @Override
    public void onCreate() {
        // Runs all three initialisations before the lifecycle listener is registered, so no resume
        // or pause reaches BannerManager until they are done.
        Once.initialise(App.get());
        DefaultAdData.getInstance().init();
        AdController.getInstance().init();
        App.get().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Keys on the activity's toString, the same key pauseBanner gets below, so pause and
        // resume pair up for each activity instance.
        BannerManager.getInstance().resumeBanner(activity.toString());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        BannerManager.getInstance().pauseBanner(activity.toString());
    }

    /**
     * The other lifecycle events go unused; these empty bodies only satisfy the interface.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void showOpenScreen(ViewGroup container, IShowOpenScreenCallback callback) {
        AdController.getInstance().showOpenScreen(container, callback);
    }

    @Override
    public boolean isOpenScreenReady() {
        return AdController.getInstance().isStartUpReady();
    }

    @Override
    public boolean showBanner(int orientation, String pageTag) {
        return AdController.getInstance().showBanner(orientation, pageTag);
    }

    @Override
    public void removeBanner(String activityName) {
        AdController.getInstance().removeBanner(activityName);
    }

    @Override
    public void requestAdList(String type) {
        AdController.getInstance().requestAdList(type);
    }

    /**
     * The built-in self-promotion data of an ad type; the welcome recommendations ("4") without this
     * app and without missing images.
     */
    @Override
    public String getDefaultData(String kind) {
        DefaultAdData data = DefaultAdData.getInstance();
        // Only kind "4" takes the welcome path; every other kind, e.g. "1", is passed unchanged to
        // getDefaultAdJson.
        return "4".equals(kind) ? data.getWelcomeRecommendJson() : data.getDefaultAdJson(kind);
    }

    @Override
    public boolean isThirdAdStartupOpen() {
        // Reads the third-party start-up switch through the shared key constant, while the media
        // switches below pass literal keys.
        return AdSwitch.isOpen(AdConstants.StateKeys.startupStateKey);
    }

    @Override
    public boolean isMediaStartUpOpen() {
        return AdSwitch.isOpen("startup_state");
    }

    @Override
    public boolean isMediaMvReOpen() {
        return AdSwitch.isOpen("mv_re_state");
    }

    @Override
    public boolean isMediaWelcomReOpen() {
        return AdSwitch.isOpen("welcome_re_state");
    }

    @Override
    public boolean isMediaBannerOpen() {
        return AdSwitch.isOpen("banner");
    }

    @Override
    public boolean isInspireOpen() {
        return AdSwitch.isOpen("inspire_state");
    }
}
