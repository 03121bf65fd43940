// Stand-in for Google Mobile Ads (not served): a native ad's main image or video.
package com.google.android.gms.ads;

public interface MediaContent {
}
