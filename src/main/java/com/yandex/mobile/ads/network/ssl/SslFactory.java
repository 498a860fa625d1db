package com.yandex.mobile.ads.network.ssl;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * The socket factory of HTTPS connections: TLS with the platform's trust store, or null when the
 * platform offers none.
 */
public final class SslFactory {

    private static SSLSocketFactory socketFactory;

    private SslFactory() {
    }

    public static synchronized SSLSocketFactory getSocketFactory() {
        if (socketFactory == null) {
            try {
                final SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, null, null);
                socketFactory = context.getSocketFactory();
            } catch (Exception e) {
                return null;
            }
        }
        return socketFactory;
    }
}
