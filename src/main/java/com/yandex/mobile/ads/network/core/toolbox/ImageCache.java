package com.yandex.mobile.ads.network.core.toolbox;

import com.android.volley.toolbox.ImageLoader;
import com.yandex.mobile.ads.network.core.RequestQueue;

/**
 * Loads images through a request queue, keeping decoded bitmaps in a memory cache.
 */
public class ImageCache extends ImageLoader {

    public ImageCache(final RequestQueue queue, final Cache cache) {
        super(queue, cache);
    }

    public interface Cache extends ImageLoader.ImageCache {
    }
}
