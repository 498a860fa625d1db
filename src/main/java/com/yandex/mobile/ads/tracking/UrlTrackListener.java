/*
 * Fires a plain request to a resolved URL through the shared RequestManager, with a callback that
 * ignores both success and error, so the caller never sees the outcome. Nothing is sent once the
 * context has been garbage collected, because only a weak reference to it is held.
 */
package com.yandex.mobile.ads.tracking;

import android.content.Context;

import com.yandex.mobile.ads.RequestManager;
import com.yandex.mobile.ads.network.base.error.NetworkError;
import com.yandex.mobile.ads.network.request.UrlRequest;
import com.yandex.mobile.ads.network.request.callback.ResponseCallback;

import java.lang.ref.WeakReference;

public final class UrlTrackListener implements ResolvedUrlListener {

    private final RequestManager requestManager;
    private final WeakReference<Context> contextRef;

    public UrlTrackListener(Context context) {
        requestManager = RequestManager.getInstance();
        contextRef = new WeakReference<Context>(context);
    }

    @Override
    public final void onUrl(String url) {
        Context context = contextRef.get();
        if (context != null) {
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public final void onSuccess(Object o) {
                }

                @Override
                public final void onError(NetworkError error) {
                }
            };
            requestManager.execute(context, new UrlRequest(url, callback));
        }
    }

}
