/*
 * Supplies a config Record parsed from a network response and reports whether the copy held by
 * ConfigManager needs replacing. load parses the response through the cache and, when parsing
 * yields a record and the context is still alive, stores that record with ConfigManager. isExpired
 * reads the same stored record back, so the two methods share state only through ConfigManager.
 */
package com.yandex.mobile.ads.config;

import android.content.Context;

import com.yandex.mobile.ads.cache.Cache;
import com.yandex.mobile.ads.cache.CacheImpl;
import com.yandex.mobile.ads.model.Record;
import com.yandex.mobile.ads.nativeads.parser.ConfigParser;
import com.android.volley.NetworkResponse;

import java.lang.ref.WeakReference;

public final class CachedConfigSource implements ConfigSource<Record> {

    /**
     * Held weakly so this source does not keep the context alive; once it is collected, isExpired
     * answers false and load still returns the parsed record but no longer stores it.
     */
    private final WeakReference<Context> contextRef;
    private final Cache<Record> cache;
    private final ConfigParser parser;

    public CachedConfigSource(Context context) {
        contextRef = new WeakReference<Context>(context);
        parser = new ConfigParser();
        cache = new CacheImpl(parser);
    }

    @Override
    public final boolean isExpired() {
        boolean isExpired = false;
        Context context = contextRef.get();
        if (context != null) {
            Record config = ConfigManager.getInstance().getConfig(context);
            // Expired when nothing is stored yet or the stored expiry time has passed
            isExpired = config == null || System.currentTimeMillis() >= config.getTimestamp();
        }
        return isExpired;
    }

    @Override
    public final Record load(NetworkResponse response) {
        Record record = cache.parse(response);
        if (record != null) {
            Context context = contextRef.get();
            if (context != null) {
                ConfigManager.getInstance().setConfig(context, record);
            }
        }
        return record;
    }

}
