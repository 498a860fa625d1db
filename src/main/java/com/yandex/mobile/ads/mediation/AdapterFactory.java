/*
 * Builds banner and interstitial adapters for a given ad; the implementations differ in the source
 * of ad data they hand to each adapter.
 */
package com.yandex.mobile.ads.mediation;

import com.yandex.mobile.ads.BannerAd;
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.mediation.banner.BannerAdapter;
import com.yandex.mobile.ads.mediation.interstitial.InterstitialAdapter;

public interface AdapterFactory {

    BannerAdapter createBannerAdapter(BannerAd bannerAd);

    InterstitialAdapter createInterstitialAdapter(InterstitialAd interstitialAd);
}
