/*
 * Handles a click URL after it has been resolved: it follows HTTP redirects itself for a bounded
 * number of attempts, passes the final URL to ReportSender when no adapter info was given, and
 * records a click event with the block id and any extra request parameters. When submitted by
 * UrlTracker it runs on a pool thread, so the blocking connections in resolveRedirects stay off
 * the caller's thread.
 */
package com.yandex.mobile.ads.tracking;

import android.content.Context;
import android.os.Build;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.yandex.mobile.ads.CommonUtils;
import com.yandex.mobile.ads.NetworkConfig;
import com.yandex.mobile.ads.ParamKey;
import com.yandex.mobile.ads.Placement;
import com.yandex.mobile.ads.ReportSender;
import com.yandex.mobile.ads.metrics.Event;
import com.yandex.mobile.ads.metrics.EventTracker;
import com.yandex.mobile.ads.nativeads.AdapterInfo;
import com.yandex.mobile.ads.network.ssl.SslFactory;
import com.yandex.mobile.ads.utils.UrlUtils;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

final class ClickTracker implements ResolvedUrlListener {

    private final WeakReference<Context> contextRef;
    /**
     * Upper bound on attempts in resolveRedirects, read from the placement's timeout value; zero
     * or less skips the network and returns the URL unchanged.
     */
    private final int maxTries;
    private final Event.Params requestParams;
    private final AdapterInfo adapterInfo;
    private final ResultReceiver resultReceiver;
    private final String blockId;
    /**
     * Only handed to ReportSender; resolveRedirects turns automatic redirects off regardless of
     * this flag.
     */
    private final boolean shouldFollowRedirects;

    public ClickTracker(Context context, Placement placement, boolean shouldFollowRedirects, ResultReceiver receiver, AdapterInfo info, Event.Params params) {
        contextRef = new WeakReference<Context>(context);
        adapterInfo = info;
        requestParams = params;
        resultReceiver = receiver;
        maxTries = placement.getTimeout();
        this.shouldFollowRedirects = shouldFollowRedirects;
        blockId = placement.getBlockId();
    }

    // Follows HTTP redirects by hand; a failed attempt is retried with the same URL
    private String resolveRedirects(String input) {
        String url = input;
        HttpURLConnection connection = null;
        int tries = 0;
        // Every pass counts as one try, redirected or failed: with maxTries 3 and a chain of three
        // redirects, the third target is returned without being requested.
        while (tries < maxTries) {
            try {
                if (UrlUtils.isEmpty(url) || !UrlUtils.isHttp(url)) {
                    break;
                }
                // Connect and read timeouts are set only when positive; otherwise the connection
                // defaults apply.
                int connectTimeout = NetworkConfig.Timeouts.connectTimeout;
                connection = (HttpURLConnection)new URL(url).openConnection();
                CommonUtils.configure(connection);
                if (connectTimeout > 0) {
                    connection.setConnectTimeout(connectTimeout);
                    connection.setReadTimeout(connectTimeout);
                }
                if (CommonUtils.isApiLevelAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                    if (connection instanceof HttpsURLConnection) {
                        SSLSocketFactory socketFactory = SslFactory.getSocketFactory();
                        if (socketFactory != null) {
                            ((HttpsURLConnection)connection).setSSLSocketFactory(socketFactory);
                        }
                    }
                }
                // Turned off so each hop's status and Location header can be read here.
                connection.setInstanceFollowRedirects(false);
                int code = connection.getResponseCode();
                String location = connection.getHeaderField(ParamKey.LOCATION.getName());

                boolean redirect = (code >= 300 && code < 400);
                // A non-3xx answer, or a 3xx without a Location, ends resolution with the URL that
                // produced it.
                if (!redirect || TextUtils.isEmpty(location)) {
                    return url;
                }
                // A relative Location is resolved against the URL that answered.
                url = new URL(new URL(url), location).toString();
            } catch (Exception e) {
            } finally {
                // Runs after the early return as well, closing the connection of the last attempt.
                CommonUtils.closeConnection(connection);
            }
            tries += 1;
        }
        return url;
    }

    @Override
    public final void onUrl(String url) {
        String result = resolveRedirects(url);
        // Only clicks without adapter info go to ReportSender; the click event below is tracked
        // either way, as long as the context is alive.
        if (adapterInfo == null) {
            Context context = contextRef.get();
            ReportSender.send(context, result, shouldFollowRedirects, resultReceiver);
        }
        Context context = contextRef.get();
        if (context != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("block_id", blockId);
            // Entries from requestParams are added afterwards, so they override block_id or
            // adapter if they use those keys.
            data.put("adapter", "Yandex");
            if (requestParams != null) {
                data.putAll(requestParams.toMap());
            }
            Event event = new Event(Event.Type.CLICK, data);
            EventTracker.getInstance(context).track(event);
        }
    }

}
