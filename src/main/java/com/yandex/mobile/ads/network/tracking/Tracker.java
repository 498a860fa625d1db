/*
 * Implementations receive a context alongside each URL they send.
 */
package com.yandex.mobile.ads.network.tracking;

import android.content.Context;

/**
 * Sends tracking URLs.
 */
public interface Tracker {

    void track(Context context, String url);
}
