/*
 * Volley's disk-based cache in a root directory, pruning entries once their total size passes the
 * byte limit.
 */
package com.yandex.mobile.ads.network.core.toolbox;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

public class DiskCache extends DiskBasedCache {

    public DiskCache(final File rootDirectory, final int maxCacheSizeInBytes) {
        super(rootDirectory, maxCacheSizeInBytes);
    }
}
