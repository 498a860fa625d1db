/*
 * Keeps the payload passed at construction and returns that same reference, null included, on
 * every call.
 */
package com.yandex.mobile.ads.payload;

import com.yandex.mobile.ads.model.Payload;

public final class PayloadSourceImpl implements PayloadSource {

    private final Payload payload;

    public PayloadSourceImpl(final Payload payload) {
        this.payload = payload;
    }

    @Override
    public final Payload getPayload() {
        return payload;
    }
}
