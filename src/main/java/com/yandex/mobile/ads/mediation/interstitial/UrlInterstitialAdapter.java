/*
 * Pairs an interstitial ad with a string-typed placement. Both are kept as given and only
 * returned, so callers read the block id, timeout and any ad size from the placement themselves.
 */
package com.yandex.mobile.ads.mediation.interstitial;

import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.Placement;

/**
 * Drives the ad from the placement's own URL, without mediation.
 */
public final class UrlInterstitialAdapter implements InterstitialAdapter {

    private final InterstitialAd ad;
    private final Placement<String> placement;

    public UrlInterstitialAdapter(final InterstitialAd ad, final Placement<String> placement) {
        this.ad = ad;
        this.placement = placement;
    }

    @Override
    public final InterstitialAd getInterstitialAd() {
        return ad;
    }

    public final Placement<String> getPlacement() {
        return placement;
    }
}
