package com.yandex.mobile.ads.mediation;

import com.yandex.mobile.ads.AdHost;
import com.yandex.mobile.ads.model.Payload;
import com.yandex.mobile.ads.payload.PayloadSource;
import com.yandex.mobile.ads.payload.PayloadSourceImpl;

import java.lang.ref.WeakReference;

public final class AdapterCallback {

    private final PayloadSource adapterState;
    private final WeakReference<AdHost> adLoaderRef;

    public AdapterCallback(AdHost adLoader, Payload payload) {
        adLoaderRef = new WeakReference<>(adLoader);
        // Wrapped once, so every notification delivers the same source.
        adapterState = new PayloadSourceImpl(payload);
    }

    /**
     * The host is held weakly. If it has been collected, nothing is delivered.
     */
    final void notifyAdLoaded() {
        AdHost host = adLoaderRef.get();
        if (host != null) {
            host.deliver(adapterState);
        }
    }

}
