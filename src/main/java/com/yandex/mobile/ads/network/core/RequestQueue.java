/*
 * Volley request queue over a disk cache and network; start copies the HTTP layer's debug flag
 * into Volley logging first.
 */
package com.yandex.mobile.ads.network.core;

import com.android.volley.VolleyLog;
import com.yandex.mobile.ads.network.core.toolbox.BasicNetwork;
import com.yandex.mobile.ads.network.core.toolbox.DiskCache;

public class RequestQueue extends com.android.volley.RequestQueue {

    public RequestQueue(final DiskCache cache, final BasicNetwork network) {
        super(cache, network);
    }

    @Override
    public void start() {
        // Set before the dispatchers start, so they log under the flag.
        VolleyLog.DEBUG = Log.debug;
        super.start();
    }
}
