/*
 * Carries each request through to connection setup: executeRequest stores it in a thread-local,
 * and createConnection reads it back for the delegate; Volley's stack calls createConnection
 * during that execution.
 */
package com.yandex.mobile.ads.network.core.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;
import com.yandex.mobile.ads.network.delegate.NetworkDelegate;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * Performs requests over HttpURLConnection; the delegate prepares each connection for the request
 * it carries.
 */
public class NetworkExecutor extends HurlStack {

    private final NetworkDelegate delegate;
    /**
     * Per thread, because each dispatcher thread executes its own request at the same time as the
     * others.
     */
    private final ThreadLocal<Request<?>> currentRequest = new ThreadLocal<>();

    public NetworkExecutor(final NetworkDelegate delegate, final SSLSocketFactory socketFactory) {
        // No URL rewriter; a null socket factory leaves HTTPS connections with the platform
        // default.
        super(null, socketFactory);
        this.delegate = delegate;
    }

    @Override
    public HttpResponse executeRequest(final Request<?> request, final Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        currentRequest.set(request);
        try {
            return super.executeRequest(request, additionalHeaders);
        } finally {
            // Cleared even on failure, so the pooled dispatcher thread doesn't carry this request
            // into its next one.
            currentRequest.remove();
        }
    }

    @Override
    protected HttpURLConnection createConnection(final URL url) throws IOException {
        final HttpURLConnection connection = super.createConnection(url);
        // Outside executeRequest the thread-local is empty and the delegate gets null.
        delegate.prepare(connection, currentRequest.get());
        return connection;
    }
}
