/*
 * Hands the payload, wrapped once in a PayloadSource at construction, to the ad host when
 * notifyAdLoaded is called. Only a weak reference to the host is kept, so a host that has been
 * garbage collected is silently skipped.
 */
package com.yandex.mobile.ads.mediation;

import com.yandex.mobile.ads.AdHost;
import com.yandex.mobile.ads.model.Payload;
import com.yandex.mobile.ads.payload.PayloadSource;
import com.yandex.mobile.ads.payload.PayloadSourceImpl;

import java.lang.ref.WeakReference;

public final class AdapterCallback {

    private final PayloadSource payloadSource;
    private final WeakReference<AdHost> hostRef;

    public AdapterCallback(AdHost host, Payload payload) {
        hostRef = new WeakReference<>(host);
        payloadSource = new PayloadSourceImpl(payload);
    }

    final void notifyAdLoaded() {
        AdHost host = hostRef.get();
        if (host != null) {
            host.deliver(payloadSource);
        }
    }

}
