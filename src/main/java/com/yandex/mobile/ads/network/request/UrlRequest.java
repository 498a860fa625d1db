/*
 * Hands the raw NetworkResponse to the callback and turns every failure into a NetworkError; the
 * caller chooses whether redirects are followed.
 */
package com.yandex.mobile.ads.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yandex.mobile.ads.network.base.error.NetworkError;
import com.yandex.mobile.ads.network.request.callback.ResponseCallback;

/**
 * A GET of a URL whose reply is handed to the callback as it came; never served from the cache.
 */
public class UrlRequest extends Request<NetworkResponse> {

    private final ResponseCallback callback;
    /**
     * Read by NetworkDelegate when the connection opens, so set it before queueing; true by
     * default.
     */
    private boolean followRedirects = true;

    public UrlRequest(final String url, final ResponseCallback callback) {
        // Null error listener, because failures reach the callback through the overridden
        // deliverError.
        super(Method.GET, url, null);
        this.callback = callback;
        setShouldCache(false);
    }

    public final boolean isFollowRedirects() {
        return followRedirects;
    }

    public final void setFollowRedirects(final boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(final NetworkResponse response) {
        // Null cache entry, so nothing from this reply is stored.
        return Response.success(response, null);
    }

    @Override
    protected void deliverResponse(final NetworkResponse response) {
        callback.onSuccess(response);
    }

    @Override
    public void deliverError(final VolleyError error) {
        // The wrapper keeps the original error as its cause, along with that error's network
        // response.
        callback.onError(new NetworkError(error));
    }
}
