package com.yandex.mobile.ads.network.request.callback;

import com.yandex.mobile.ads.network.base.error.NetworkError;

/**
 * Hears the outcome of a request, on the main thread.
 */
public interface ResponseCallback {

    void onSuccess(Object o);

    void onError(NetworkError error);
}
