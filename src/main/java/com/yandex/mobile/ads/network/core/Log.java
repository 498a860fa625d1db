package com.yandex.mobile.ads.network.core;

import com.android.volley.VolleyLog;

/**
 * Logging of the HTTP layer; debug is applied when a request queue starts.
 */
public final class Log {

    public static boolean debug;

    private Log() {
    }

    public static void setTag(final String tag) {
        VolleyLog.setTag(tag);
    }
}
