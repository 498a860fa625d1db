package com.yandex.mobile.ads;

import com.yandex.mobile.ads.payload.PayloadSource;

/**
 * The object that asked for an ad; handed in by the library's caller.
 */
public interface AdHost {

    void deliver(PayloadSource payloadSource);
}
