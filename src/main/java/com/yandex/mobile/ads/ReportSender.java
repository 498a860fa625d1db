/*
 * Builds one UrlRequest per report and queues it through RequestManager. The callback runs later
 * and turns either outcome into a code for deliver. A null context delivers RESULT_ERROR at once,
 * with no request made. Every result bundle carries the reported URL under KEY_URL, so a receiver
 * handling several reports can tell them apart.
 */
package com.yandex.mobile.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.android.volley.NetworkResponse;
import com.yandex.mobile.ads.network.base.error.NetworkError;
import com.yandex.mobile.ads.network.request.UrlRequest;
import com.yandex.mobile.ads.network.request.callback.ResponseCallback;

/**
 * Sends a click report to its URL; the receiver gets the reply's status code, or RESULT_ERROR
 * when there was no reply.
 */
public final class ReportSender {

    /**
     * -1 is never an HTTP status, so it cannot be confused with a real reply.
     */
    public static final int RESULT_ERROR = -1;
    public static final String KEY_URL = "url";

    private ReportSender() {
    }

    public static void send(final Context context, final String url, final boolean followRedirects,
                            final ResultReceiver receiver) {
        if (context == null) {
            deliver(receiver, RESULT_ERROR, url);
            return;
        }
        final UrlRequest request = new UrlRequest(url, new ResponseCallback() {
            @Override
            public void onSuccess(final Object o) {
                deliver(receiver, ((NetworkResponse)o).statusCode, url);
            }

            @Override
            public void onError(final NetworkError error) {
                // An error that has a response, such as a 404, delivers that status. An error
                // without one delivers RESULT_ERROR.
                deliver(receiver, error.networkResponse != null ? error.networkResponse.statusCode : RESULT_ERROR, url);
            }
        });
        request.setFollowRedirects(followRedirects);
        RequestManager.getInstance().execute(context, request);
    }

    private static void deliver(final ResultReceiver receiver, final int code, final String url) {
        // With a null receiver the result is dropped, but the request is still sent.
        if (receiver != null) {
            final Bundle data = new Bundle();
            data.putString(KEY_URL, url);
            receiver.send(code, data);
        }
    }
}
