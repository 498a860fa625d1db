/*
 * Creates banner and interstitial adapters that work from a string placement instead of a
 * mediation payload; each call builds a new adapter around the same placement given at
 * construction. It is the placement-based counterpart of DefaultAdapterFactory and serves callers
 * through the same AdapterFactory contract.
 */
package com.yandex.mobile.ads.mediation;

import com.yandex.mobile.ads.BannerAd;
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.Placement;
import com.yandex.mobile.ads.mediation.banner.BannerAdapter;
import com.yandex.mobile.ads.mediation.banner.UrlBannerAdapter;
import com.yandex.mobile.ads.mediation.interstitial.InterstitialAdapter;
import com.yandex.mobile.ads.mediation.interstitial.UrlInterstitialAdapter;

final class UrlAdapterFactory implements AdapterFactory {

    private final Placement<String> urlConfig;

    UrlAdapterFactory(Placement<String> placement) {
        urlConfig = placement;
    }

    @Override
    public final BannerAdapter createBannerAdapter(BannerAd bannerAd) {
        return new UrlBannerAdapter(bannerAd, urlConfig);
    }

    @Override
    public final InterstitialAdapter createInterstitialAdapter(InterstitialAd interstitialAd) {
        return new UrlInterstitialAdapter(interstitialAd, urlConfig);
    }

}
