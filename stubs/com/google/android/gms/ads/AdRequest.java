// Stand-in for Google Mobile Ads' AdRequest (an ad service that is not served here): a request
// with its builder; the stand-in ad views load nothing from it.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    /** The failure code a load ends with: the stand-in never has an ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Drops every setting; the library's builder keeps them.
     */
    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
