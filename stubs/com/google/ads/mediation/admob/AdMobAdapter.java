// Stand-in for the Google Mobile Ads AdMob mediation adapter (not served): named as the owner of
// a request's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
