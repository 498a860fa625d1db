/*
 * Pairs an interstitial ad with the payload that mediates it. Both references are fixed at
 * construction and only returned afterwards. UrlInterstitialAdapter differs by holding a placement
 * instead of a payload.
 */
package com.yandex.mobile.ads.mediation.interstitial;

import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.model.Payload;

/**
 * Drives the ad through the mediation items of a payload.
 */
public final class InterstitialAdapterImpl implements InterstitialAdapter {

    private final InterstitialAd ad;
    private final Payload payload;

    public InterstitialAdapterImpl(final InterstitialAd ad, final Payload payload) {
        this.ad = ad;
        this.payload = payload;
    }

    @Override
    public final InterstitialAd getInterstitialAd() {
        return ad;
    }

    public final Payload getPayload() {
        return payload;
    }
}
