// Stand-in for the Google Mobile Ads SDK: builds requests and options, never loads or delivers an ad.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {

        void onContentAdLoaded(NativeContentAd ad);
    }

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract List<NativeAd.Image> getImages();

    public abstract VideoController getVideoController();

    public abstract void destroy();
}
