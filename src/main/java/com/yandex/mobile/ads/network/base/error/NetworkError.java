package com.yandex.mobile.ads.network.base.error;

import com.android.volley.VolleyError;

/**
 * A failed request: keeps the reply, if there was one, and the error that caused it.
 */
public class NetworkError extends VolleyError {

    public NetworkError(final VolleyError cause) {
        super(cause.networkResponse);
        initCause(cause);
    }

    @Override
    public String toString() {
        return "NetworkError: " + getCause();
    }
}
