/*
 * Fires tracking and click URLs in the background: each non-empty URL is wrapped with a listener
 * and run on a shared cached thread pool, where it is resolved and then handed to that listener.
 * Plain tracking uses UrlTrackListener, while the placement overloads use ClickTracker, which also
 * follows redirects and records a click event.
 */
package com.yandex.mobile.ads.tracking;

import android.content.Context;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.yandex.mobile.ads.Placement;
import com.yandex.mobile.ads.metrics.Event;
import com.yandex.mobile.ads.nativeads.AdapterInfo;
import com.yandex.mobile.ads.utils.NamedThreadFactory;
import com.yandex.mobile.ads.utils.UrlUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UrlTracker {

    /**
     * Created once in the static initializer; a cached pool adds threads as needed, so many URLs
     * can be in flight at once, each on a thread named through the thread factory.
     */
    private static ExecutorService executor;

    public static void track(Context context, String url) {
        submit(url, new UrlTrackListener(context));
    }

    public static void track(Context context, String url, Placement placement, boolean shouldFollowRedirects, ResultReceiver receiver) {
        UrlTracker.track(context, url, placement, shouldFollowRedirects, receiver, null, null);
    }

    public static void track(Context context, String url, Placement placement, boolean shouldFollowRedirects, ResultReceiver receiver, AdapterInfo info, Event.Params params) {
        submit(url, new ClickTracker(context, placement, shouldFollowRedirects, receiver, info, params));
    }

    private static void submit(String url, ResolvedUrlListener listener) {
        // Empty or null URLs are dropped before any thread is used.
        if (!TextUtils.isEmpty(url)) {
            executor.execute(new TrackRunnable(url, listener));
        }
    }

    static {
        executor = Executors.newCachedThreadPool(new NamedThreadFactory("YandexMobileAds.UrlTracker"));
    }

    private static final class TrackRunnable implements Runnable {

        private final ResolvedUrlListener listener;
        private final String url;

        TrackRunnable(String url, ResolvedUrlListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public final void run() {
            String resolved = UrlUtils.resolve(url);
            listener.onUrl(resolved);
        }

    }

}
