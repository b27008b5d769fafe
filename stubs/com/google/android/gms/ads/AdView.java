// Stand-in for Google Mobile Ads' banner AdView (an ad service that is not served here): an empty
// view whose every load ends in the listener's failure callback.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Always fails with no fill; the library fetches a banner.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
