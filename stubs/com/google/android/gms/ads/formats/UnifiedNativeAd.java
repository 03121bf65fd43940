// Stand-in for Google Mobile Ads (not served): a loaded native ad with placeholder assets.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

public class UnifiedNativeAd {
    final AdListener listener;

    public UnifiedNativeAd(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Fixed placeholder text here; the SDK returns the served ad's assets, which may be null.
     */
    public String getHeadline() {
        return "Test ad";
    }

    public MediaContent getMediaContent() {
        return new MediaContent() {
        };
    }

    public String getAdvertiser() {
        return "Advertiser";
    }

    public String getCallToAction() {
        return "Open";
    }

    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
