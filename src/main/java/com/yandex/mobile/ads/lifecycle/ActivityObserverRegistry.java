/*
 * Adds and removes activity observers, and each call is given a Context along with the observer.
 */
package com.yandex.mobile.ads.lifecycle;

import android.content.Context;

public interface ActivityObserverRegistry {
    void register(Context context, ActivityObserver activityObserver);

    void unregister(Context context, ActivityObserver activityObserver);
}
