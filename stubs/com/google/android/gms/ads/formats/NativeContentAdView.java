// Stand-in for the Google Mobile Ads SDK: builds requests and options, never loads or delivers an ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeContentAdView extends FrameLayout {

    public NativeContentAdView(Context context) {
        super(context);
    }

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setImageView(View view) {
    }

    public void setMediaView(MediaView view) {
    }

    public void setNativeAd(NativeAd ad) {
    }
}
