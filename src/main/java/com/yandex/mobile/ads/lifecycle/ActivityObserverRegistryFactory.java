/*
 * Returns the lifecycle-callback registry on Ice Cream Sandwich and later, and
 * LegacyActivityObserverRegistry's instance on older platforms.
 */
package com.yandex.mobile.ads.lifecycle;

import android.os.Build;

public final class ActivityObserverRegistryFactory {
    public static ActivityObserverRegistry create() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return ActivityObserverRegistryApi14.getInstance();
        } else {
            return LegacyActivityObserverRegistry.getInstance();
        }
    }
}
