package com.yandex.mobile.ads.mediation.interstitial;

import com.yandex.mobile.ads.InterstitialAd;

/**
 * Drives one interstitial ad.
 */
public interface InterstitialAdapter {

    InterstitialAd getInterstitialAd();
}
