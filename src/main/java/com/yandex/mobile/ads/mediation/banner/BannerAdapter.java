package com.yandex.mobile.ads.mediation.banner;

import com.yandex.mobile.ads.BannerAd;

/**
 * Drives one banner ad.
 */
public interface BannerAdapter {

    BannerAd getBannerAd();
}
