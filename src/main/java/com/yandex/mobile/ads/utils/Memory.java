package com.yandex.mobile.ads.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;

public final class Memory {

    private static final long MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024;
    private static final long MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;

    private Memory() {
    }

    /**
     * An eighth of the app's memory class, in KB.
     */
    public static int getMemoryCacheSize(final Context context) {
        final ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getMemoryClass() * 1024 / 8;
    }

    /**
     * A fiftieth of the free space where the directory lies, kept between 5 and 50 MB, in bytes.
     */
    public static long getDiskCacheSize(final File dir) {
        File existing = dir;
        while (existing != null && !existing.exists()) {
            existing = existing.getParentFile();
        }
        final long free = existing != null ? existing.getUsableSpace() : 0;
        return Math.max(MIN_DISK_CACHE_SIZE, Math.min(MAX_DISK_CACHE_SIZE, free / 50));
    }
}
