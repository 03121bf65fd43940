// Stand-in for Google Mobile Ads (not served): an ad request; its options are kept, not sent.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder tagForChildDirectedTreatment(boolean tag) {
            extras.putBoolean("tag_for_child_directed_treatment", tag);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.putBundle(adapterClass.getName(), networkExtras);
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            extras.putString("test_device", deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
