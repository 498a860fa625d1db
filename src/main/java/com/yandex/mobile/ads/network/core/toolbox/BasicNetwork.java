/*
 * Volley's BasicNetwork, performing each request through a NetworkExecutor's HTTP stack.
 */
package com.yandex.mobile.ads.network.core.toolbox;

public class BasicNetwork extends com.android.volley.toolbox.BasicNetwork {

    public BasicNetwork(final NetworkExecutor executor) {
        super(executor);
    }
}
