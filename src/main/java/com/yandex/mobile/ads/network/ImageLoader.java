package com.yandex.mobile.ads.network;

import com.yandex.mobile.ads.network.core.RequestQueue;
import com.yandex.mobile.ads.network.core.toolbox.ImageCache;

/**
 * Image loader whose images are decoded no larger than the screen's smaller side.
 */
public final class ImageLoader extends ImageCache {

    private final int maxSize;

    public ImageLoader(final RequestQueue queue, final Integer maxSize, final Cache cache) {
        super(queue, cache);
        this.maxSize = maxSize;
    }

    @Override
    public ImageContainer get(final String requestUrl, final ImageListener listener) {
        return get(requestUrl, listener, maxSize, maxSize);
    }
}
