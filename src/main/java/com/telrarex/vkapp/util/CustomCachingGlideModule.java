package com.telrarex.vkapp.util;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Custom glide caching configuration
 * It sets cache size on device local storage to 25 MB
 */
public class CustomCachingGlideModule extends AppGlideModule {
    /**
     * 1024 * 1024 * 25 = 26,214,400 bytes, the 25 MB named in the class comment.
     */
    private static final int cacheSize = 1024 * 1024 * 25;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The cache size is handed to the builder here, so changing cacheSize changes the on-disk
        // limit for every load.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, cacheSize));
    }
}
