/*
 * Turns a network response into a config Record: BodyDecoder decodes the body, and the
 * ConfigParser given at construction parses it. A null response gives null without calling the
 * parser.
 */
package com.yandex.mobile.ads.cache;

import com.android.volley.NetworkResponse;
import com.yandex.mobile.ads.model.Record;
import com.yandex.mobile.ads.nativeads.parser.ConfigParser;
import com.yandex.mobile.ads.network.BodyDecoder;

public final class CacheImpl implements Cache<Record> {

    private final ConfigParser parser;

    public CacheImpl(final ConfigParser parser) {
        this.parser = parser;
    }

    @Override
    public final Record parse(final NetworkResponse response) {
        return response != null ? parser.parse(BodyDecoder.decodeBody(response)) : null;
    }
}
