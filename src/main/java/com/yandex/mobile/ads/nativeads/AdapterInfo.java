package com.yandex.mobile.ads.nativeads;

/**
 * Marks a click that came through a mediation adapter, which reports the click itself.
 */
public final class AdapterInfo {
}
