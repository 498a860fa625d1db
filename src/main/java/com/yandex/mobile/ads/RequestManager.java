/*
 * A single process-wide instance that adds each request to the queue obtained from
 * NetworkComponents. Whatever context the caller passes, the queue is looked up with its
 * application context.
 */
package com.yandex.mobile.ads;

import android.content.Context;

import com.android.volley.Request;
import com.yandex.mobile.ads.network.NetworkComponents;

/**
 * Hands requests to the shared request queue.
 */
public final class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public final void execute(final Context context, final Request<?> request) {
        NetworkComponents.getRequestQueue(context.getApplicationContext()).add(request);
    }
}
