// Stand-in for Google Mobile Ads' AdMob mediation adapter (an ad service that is not served
// here): only its class is named, as the key of a request's extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
