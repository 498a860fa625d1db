package com.yandex.mobile.ads;

/**
 * An interstitial ad that a mediation adapter drives.
 */
public final class InterstitialAd {
}
