// Stand-in for the Google Mobile Ads SDK: builds requests and options, never loads or delivers an ad.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }
}
