/*
 * Each create() builds a new NetworkExecutor with the shared delegate and the process-wide TLS
 * socket factory, which is null when TLS setup fails.
 */
package com.yandex.mobile.ads.network.stack;

import com.yandex.mobile.ads.network.core.toolbox.NetworkExecutor;
import com.yandex.mobile.ads.network.delegate.NetworkDelegate;
import com.yandex.mobile.ads.network.ssl.SslFactory;

/**
 * Builds the HttpURLConnection based executor of the request queue.
 */
public final class HurlStack {

    private final NetworkDelegate delegate;

    public HurlStack(final NetworkDelegate delegate) {
        this.delegate = delegate;
    }

    public final NetworkExecutor create() {
        return new NetworkExecutor(delegate, SslFactory.getSocketFactory());
    }
}
