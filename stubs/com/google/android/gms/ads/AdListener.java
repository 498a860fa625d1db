// Stand-in for the Google Mobile Ads SDK: builds requests and options, never loads or delivers an ad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
