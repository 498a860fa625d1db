package com.yandex.mobile.ads.payload;

import com.yandex.mobile.ads.model.Payload;

/**
 * Hands the host the payload that mediation worked through.
 */
public interface PayloadSource {

    Payload getPayload();
}
