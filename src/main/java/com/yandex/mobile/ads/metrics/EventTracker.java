package com.yandex.mobile.ads.metrics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad network's statistics service, which can't be had here: each tracked event
 * is written to the log under the tag "MobileAdsMetrics" and sent nowhere.
 */
public final class EventTracker {

    static final String TAG = "MobileAdsMetrics";

    private static volatile EventTracker instance;

    private EventTracker() {
    }

    public static EventTracker getInstance(final Context context) {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    public final void track(final Event event) {
        Log.i(TAG, event.toString());
    }
}
