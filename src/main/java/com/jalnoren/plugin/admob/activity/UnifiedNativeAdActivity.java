/*
 * Full-screen host for the native ad AdmobManager holds. onCreate builds a white column with a
 * close button, media, headline, advertiser and call-to-action, wraps it in a UnifiedNativeAdView
 * bound to the ad, and reports the show. onDestroy reports the close. The shown flag ties the two
 * reports together, so a close is reported only after a show.
 */
package com.jalnoren.plugin.admob.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.plugin.admob.ads.AdmobManager;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Shows the loaded AdMob native ad full screen, with a close button; reports the show and the
 * close to the ad's callback.
 */
public class UnifiedNativeAdActivity extends Activity {
    /**
     * Set only once the ad view is on screen. It stays false when no ad was loaded, so such a
     * launch reports neither a show nor a close.
     */
    private boolean shown;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UnifiedNativeAdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnifiedNativeAd ad = AdmobManager.getInstance().getNativeAd();
        // With no ad to show, the activity ends at once without any report.
        if (ad == null) {
            finish();
            return;
        }
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        Button close = new Button(this);
        close.setText("关闭");
        // The button only finishes the activity. The close report comes from onDestroy, which also
        // covers leaving by the back key.
        close.setOnClickListener(v -> finish());
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.END;
        column.addView(close, closeParams);
        MediaView media = new MediaView(this);
        media.setMediaContent(ad.getMediaContent());
        // Height 0 with weight 1 makes the media take all the space the other rows leave.
        column.addView(media, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView headline = new TextView(this);
        headline.setText(ad.getHeadline());
        headline.setTextSize(24);
        headline.setTextColor(Color.BLACK);
        column.addView(headline);
        TextView advertiser = new TextView(this);
        advertiser.setText(ad.getAdvertiser());
        advertiser.setTextColor(Color.DKGRAY);
        column.addView(advertiser);
        Button action = new Button(this);
        action.setText(ad.getCallToAction());
        column.addView(action);

        UnifiedNativeAdView adView = new UnifiedNativeAdView(this);
        adView.addView(column);
        // The asset views are registered before setNativeAd, the order the SDK uses to bind the ad
        // and its click handling to them.
        adView.setMediaView(media);
        adView.setHeadlineView(headline);
        adView.setAdvertiserView(advertiser);
        adView.setCallToActionView(action);
        adView.setNativeAd(ad);
        setContentView(adView);
        shown = true;
        AdmobManager.getInstance().notifyShowCallback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shown) {
            AdmobManager.getInstance().notifyCloseCallback();
        }
    }
}
