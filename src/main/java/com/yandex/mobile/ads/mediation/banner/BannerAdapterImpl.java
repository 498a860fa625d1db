/*
 * Pairs a banner ad with the payload that mediates it. Both references are fixed at construction
 * and only returned afterwards. UrlBannerAdapter differs by holding a placement instead of a
 * payload.
 */
package com.yandex.mobile.ads.mediation.banner;

import com.yandex.mobile.ads.BannerAd;
import com.yandex.mobile.ads.model.Payload;

/**
 * Drives the ad through the mediation items of a payload.
 */
public final class BannerAdapterImpl implements BannerAdapter {

    private final BannerAd ad;
    private final Payload payload;

    public BannerAdapterImpl(final BannerAd ad, final Payload payload) {
        this.ad = ad;
        this.payload = payload;
    }

    @Override
    public final BannerAd getBannerAd() {
        return ad;
    }

    public final Payload getPayload() {
        return payload;
    }
}
