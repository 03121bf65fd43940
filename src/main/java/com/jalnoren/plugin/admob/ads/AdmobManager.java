/*
 * Singleton that loads one AdMob unified native ad at a time through AdLoader and keeps the most
 * recently loaded ad. It forwards load, click and close events to a single IInterstitialCallback
 * and also to a list of registered AdListener objects. loadNativeAd writes the unit id and
 * callback into shared fields, and the listeners read those fields only when they fire. Events are
 * therefore reported with whatever values are current at that moment. getNativeAd and
 * isNativeAdReady expose the stored ad to display code, and that code reports show and close
 * through notifyShowCallback and notifyCloseCallback.
 */
package com.jalnoren.plugin.admob.ads;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.admob.activity.UnifiedNativeAdActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：admob广告单元管理类
 */
public class AdmobManager {
    /**
     * Passed as the first argument of every callback call, so the receiver can tell which ad
     * platform sent the event.
     */
    private static final String platformName="Admob";
    /**
     * Extra event receivers, called after the callback in the order they were added. onAdOpened
     * reaches only these listeners, never the callback.
     */
    private        List<AdListener>         listeners = new ArrayList<>();
    private        String                   adUnitId;
    private static AdmobManager             instance;
    /**
     * The latest loaded ad. It is null until the first successful load and again after onAdClosed.
     * A replaced ad is destroyed before the new one is stored.
     */
    private        UnifiedNativeAd          nativeAd;
    private        IInterstitialCallback    callback;
    private        String                   adFormat;//广告格式

    private AdmobManager() {
    }

    /**
     * Lazy creation with a check, a lock and a second check, so that concurrent first callers
     * still share one instance.
     */
    public static AdmobManager getInstance(){
        if(instance==null){
            synchronized (AdmobManager.class) {
                if (instance==null) {
                    instance=new AdmobManager();
                }
            }
        }
        return instance;
    }

    public void showNativeAdActivity() {
        // Starts the activity from the App's curActivity field. It does not check isNativeAdReady
        // itself.
        UnifiedNativeAdActivity.start(App.get().curActivity);
    }

    /**
     * Overwrites the stored ad format, unit id and callback before loading. A second call therefore
     * redirects the events of an earlier, still-pending load to the new callback, reported with
     * the new unit id.
     */
    public void loadNativeAd(Context context, String adFormat, String adUnitId, IInterstitialCallback callback) {
        this.adFormat = adFormat;
        this.adUnitId = adUnitId;
        this.callback = callback;
        try {
            AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    // Destroys the earlier ad before storing the new one, so its resources are
                    // released. A second successful load without a close in between discards the
                    // first ad.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = ad;
                    // Reads the field through AdmobManager.this at fire time rather than the
                    // method parameter. This is why a later loadNativeAd or setCallback receives
                    // the events of a load that is still pending.
                    if (AdmobManager.this.callback != null) {
                        AdmobManager.this.callback.loadSuccess(platformName,AdmobManager.this.adUnitId);
                    }
                }

            });
            // Set ad options.
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    // Select which side at which to display AdChoices icon.
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_RIGHT)
                    // Default video options.
                    .setVideoOptions(new VideoOptions.Builder().build())
                    .build();
            // Assign native ad options to the native ad options builder.
            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    if (AdmobManager.this.callback != null) {
                        AdmobManager.this.callback.sendClickCb(platformName,AdmobManager.this.adUnitId);
                    }
                    // Iterates the live ArrayList. A listener that calls addListener or
                    // removeListener from inside this loop would cause a
                    // ConcurrentModificationException.
                    for (AdListener l : listeners) {
                        l.onAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    // Close destroys and clears the stored ad, so isNativeAdReady returns false
                    // until the next load succeeds.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = null;
                    if (AdmobManager.this.callback != null) {
                        AdmobManager.this.callback.sendCloseCb(platformName,AdmobManager.this.adUnitId);
                    }
                    for (AdListener l : listeners) {
                        l.onAdClosed();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The callback receives only the platform name and unit id. The numeric
                    // errorCode goes to the listeners alone.
                    if (AdmobManager.this.callback != null) {
                        AdmobManager.this.callback.loadFailure(platformName,AdmobManager.this.adUnitId);
                    }
                    for (AdListener l : listeners) {
                        l.onAdFailedToLoad(errorCode);
                    }
                }

                // Only the listeners hear this event. Display code reports the show to the
                // callback through notifyShowCallback instead.
                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    for (AdListener l : listeners) {
                        l.onAdOpened();
                    }
                }
            }).build();

            // The request is asynchronous: this returns before any listener fires, and results
            // arrive through the listeners above.
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
            // Setup errors are reported as a load failure right away. The parameter used here is
            // the same object just stored in the field.
            if (callback != null) {
                callback.loadFailure(platformName,adUnitId);
            }
        }
    }

    public boolean isAdUnitId(String adUnitId) {
        // TextUtils.equals treats two nulls as equal, so a null id matches before any load has set
        // one.
        return TextUtils.equals(adUnitId, this.adUnitId);
    }

    public UnifiedNativeAd getNativeAd(){
        return nativeAd;
    }

    /**
     * Lets display code report that the ad was shown, because the AdMob listener gives the
     * callback no show event.
     */
    public void notifyShowCallback(){
        if(callback!=null){
            callback.sendShowCb(platformName,adUnitId);
        }
    }

    /**
     * Reports a close for the current unit without destroying or clearing the stored ad, unlike
     * onAdClosed.
     */
    public void notifyCloseCallback(){
        if(callback!=null){
            callback.sendCloseCb(platformName,adUnitId);
        }
    }

    /**
     * Duplicates are not checked: the same listener added twice is called twice, and
     * removeListener removes one occurrence.
     */
    public void addListener(AdListener listener){
        this.listeners.add(listener);
    }

    public void removeListener(AdListener listener){
        this.listeners.remove(listener);
    }

    /**
     * Example: after loadNativeAd(ctx, f, "A", cb) succeeds, isNativeAdReady("A") is true and
     * isNativeAdReady("B") is false. After onAdClosed, both return false.
     */
    public boolean isNativeAdReady(String adUnitId){
        return isAdUnitId(adUnitId)&&nativeAd!=null;
    }

    public IInterstitialCallback getCallback() {
        return callback;
    }

    /**
     * Replacing the callback also redirects the later events of any load already in progress.
     */
    public void setCallback(IInterstitialCallback callback) {
        this.callback = callback;
    }
}
