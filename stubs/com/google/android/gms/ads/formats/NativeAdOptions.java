// Stand-in for the Google Mobile Ads SDK: builds requests and options, never loads or delivers an ad.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {

    public static final int ADCHOICES_TOP_RIGHT = 1;

    private NativeAdOptions() {
    }

    public static final class Builder {

        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
