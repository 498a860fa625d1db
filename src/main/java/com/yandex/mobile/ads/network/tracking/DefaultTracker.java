/*
 * Tracker that forwards each context and URL unchanged to the static UrlTracker.track.
 */
package com.yandex.mobile.ads.network.tracking;

import android.content.Context;

import com.yandex.mobile.ads.tracking.UrlTracker;

public final class DefaultTracker implements Tracker {

    @Override
    public final void track(final Context context, final String url) {
        UrlTracker.track(context, url);
    }
}
