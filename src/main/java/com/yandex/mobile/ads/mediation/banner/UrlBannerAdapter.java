/*
 * Pairs a banner ad with a string-typed placement. Both are kept as given and only returned, so
 * callers read the block id, timeout and ad size from the placement themselves.
 */
package com.yandex.mobile.ads.mediation.banner;

import com.yandex.mobile.ads.BannerAd;
import com.yandex.mobile.ads.Placement;

/**
 * Drives the ad from the placement's own URL, without mediation.
 */
public final class UrlBannerAdapter implements BannerAdapter {

    private final BannerAd ad;
    private final Placement<String> placement;

    public UrlBannerAdapter(final BannerAd ad, final Placement<String> placement) {
        this.ad = ad;
        this.placement = placement;
    }

    @Override
    public final BannerAd getBannerAd() {
        return ad;
    }

    public final Placement<String> getPlacement() {
        return placement;
    }
}
