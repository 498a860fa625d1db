/*
 * Passes activity resume and pause events from the application's lifecycle callbacks to a weakly
 * held set of observers. register adds an observer and hooks the single callbacks object into the
 * Application the first time. unregister removes an observer and unhooks once none remain, and a
 * stopped activity also unhooks if the weak set has emptied by itself. Observer and flag access
 * happens under observersLock, and events are dispatched while that lock is held.
 */
package com.yandex.mobile.ads.lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Map;
import java.util.WeakHashMap;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
final class ActivityObserverRegistryApi14 implements ActivityObserverRegistry {
    private static final Object instanceLock = new Object();
    private static volatile ActivityObserverRegistryApi14 instance;
    /**
     * Only the resume, pause and stop events do any work; the other lifecycle events are left
     * empty.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            synchronized (ActivityObserverRegistryApi14.this.observersLock) {
                // Iterates a copy of the keys, so an observer that registers or unregisters inside
                // its callback does not break iteration of the live map. The monitor is reentrant,
                // so such a call from this thread can take the lock again.
                for (ActivityObserver observer : new HashSet<>(ActivityObserverRegistryApi14.this.observers.keySet())) {
                    observer.onResumed(activity);
                }
            }
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            synchronized (ActivityObserverRegistryApi14.this.observersLock) {
                for (ActivityObserver observer : new HashSet<>(ActivityObserverRegistryApi14.this.observers.keySet())) {
                    observer.onPaused(activity);
                }
            }
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            synchronized (ActivityObserverRegistryApi14.this.observersLock) {
                // Observers are weakly held; drop the callbacks once all of them are gone.
                if (ActivityObserverRegistryApi14.this.observers.isEmpty()) {
                    ActivityObserverRegistryApi14.this.unregisterCallbacks(activity);
                }
            }
        }

        @Override
        public final void onActivityStarted(Activity activity) {
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
        }
    };
    private final Object observersLock = new Object();
    /**
     * WeakHashMap used as a set: the keys are the observers and the values are unused. An observer
     * that nothing else references drops out without unregister being called.
     */
    private final Map<ActivityObserver, Void> observers = new WeakHashMap<>();
    private boolean registered;

    public static ActivityObserverRegistryApi14 getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ActivityObserverRegistryApi14();
                }
            }
        }
        return instance;
    }

    private boolean isRegistered() {
        synchronized (this.observersLock) {
            return this.registered;
        }
    }

    /**
     * If an exception occurs, for example because the application context is not an Application,
     * it is swallowed and the flag stays set.
     */
    final void unregisterCallbacks(Context context) {
        try {
            if (isRegistered()) {
                ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
                this.registered = false;
            }
        } catch (Throwable unused) {
        }
    }

    @Override
    public final void register(Context context, ActivityObserver activityObserver) {
        synchronized (this.observersLock) {
            this.observers.put(activityObserver, null);
            // If hooking fails, the flag stays false and the next register call tries again.
            if (!isRegistered()) {
                try {
                    ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
                    this.registered = true;
                } catch (Throwable unused) {
                }
            }
        }
    }

    @Override
    public final void unregister(Context context, ActivityObserver activityObserver) {
        synchronized (this.observersLock) {
            this.observers.remove(activityObserver);
            // Unhooks only when the map is empty, which also happens when removing an observer
            // that was never added.
            if (this.observers.isEmpty()) {
                unregisterCallbacks(context);
            }
        }
    }
}
