package com.yandex.mobile.ads.lifecycle;

import android.content.Context;

/**
 * Registry for API levels below 14, which have no application-wide activity callbacks: observers
 * are accepted but hear nothing.
 */
final class LegacyActivityObserverRegistry implements ActivityObserverRegistry {
    private static final LegacyActivityObserverRegistry INSTANCE = new LegacyActivityObserverRegistry();

    public static LegacyActivityObserverRegistry getInstance() {
        return INSTANCE;
    }

    @Override
    public final void register(Context context, ActivityObserver activityObserver) {
    }

    @Override
    public final void unregister(Context context, ActivityObserver activityObserver) {
    }
}
