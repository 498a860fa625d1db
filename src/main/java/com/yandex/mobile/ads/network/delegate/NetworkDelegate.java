/*
 * Applies the shared connection settings to each new connection, then the request's own redirect
 * choice when the request is a UrlRequest.
 */
package com.yandex.mobile.ads.network.delegate;

import com.android.volley.Request;
import com.yandex.mobile.ads.CommonUtils;
import com.yandex.mobile.ads.network.request.UrlRequest;

import java.net.HttpURLConnection;

/**
 * Sets up each connection the request queue opens.
 */
public class NetworkDelegate {

    public void prepare(final HttpURLConnection connection, final Request<?> request) {
        CommonUtils.configure(connection);
        // Other request types and a null request leave redirects as configured.
        if (request instanceof UrlRequest) {
            connection.setInstanceFollowRedirects(((UrlRequest)request).isFollowRedirects());
        }
    }
}
