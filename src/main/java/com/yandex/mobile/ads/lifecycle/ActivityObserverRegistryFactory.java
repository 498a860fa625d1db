package com.yandex.mobile.ads.lifecycle;

import android.os.Build;

public final class ActivityObserverRegistryFactory {
    /**
     * Picks the registry backed by application lifecycle callbacks when the API level is at least
     * 14.
     */
    public static ActivityObserverRegistry create() {
        ActivityObserverRegistry activityObserverRegistry;
        if (Build.VERSION.SDK_INT >= 14) {
            activityObserverRegistry = ActivityObserverRegistryApi14.getInstance();
        } else {
            activityObserverRegistry = LegacyActivityObserverRegistry.getInstance();
        }
        return activityObserverRegistry;
    }
}
