// Stand-in for the Google Mobile Ads SDK: builds requests and options, never loads or delivers an ad.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {

        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract List<NativeAd.Image> getImages();

    public abstract VideoController getVideoController();

    public abstract void destroy();
}
