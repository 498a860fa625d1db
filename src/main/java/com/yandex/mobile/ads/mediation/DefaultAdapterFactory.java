/*
 * Creates banner and interstitial adapters backed by a mediation payload, passing the same payload
 * object given at construction to every adapter it builds. Each call returns a new adapter
 * instance, so that payload is the only thing shared between ads.
 */
package com.yandex.mobile.ads.mediation;

import com.yandex.mobile.ads.BannerAd;
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.mediation.banner.BannerAdapter;
import com.yandex.mobile.ads.mediation.banner.BannerAdapterImpl;
import com.yandex.mobile.ads.mediation.interstitial.InterstitialAdapter;
import com.yandex.mobile.ads.mediation.interstitial.InterstitialAdapterImpl;
import com.yandex.mobile.ads.model.Payload;

final class DefaultAdapterFactory implements AdapterFactory {

    private final Payload config;

    DefaultAdapterFactory(Payload payload) {
        config = payload;
    }

    @Override
    public final BannerAdapter createBannerAdapter(BannerAd bannerAd) {
        return new BannerAdapterImpl(bannerAd, config);
    }

    @Override
    public final InterstitialAdapter createInterstitialAdapter(InterstitialAd interstitialAd) {
        return new InterstitialAdapterImpl(interstitialAd, config);
    }

}
