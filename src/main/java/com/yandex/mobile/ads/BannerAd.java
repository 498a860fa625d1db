package com.yandex.mobile.ads;

/**
 * A banner ad that a mediation adapter drives.
 */
public final class BannerAd {
}
