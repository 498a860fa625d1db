// Stand-in for the Google Mobile Ads SDK: builds requests and options, never loads or delivers an ad.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
