/*
 * Lazily creates process-wide networking singletons and shares them: a main request queue, a
 * second queue that feeds only the image loader, the image loader itself, a bitmap memory cache,
 * and the shorter screen side. Each getter uses double-checked locking on one shared lock with
 * volatile fields. The first caller builds the object, and later callers read it without locking.
 * Both queues come from createRequestQueue, which chains an HTTP stack, a network and a disk
 * cache, and each queue is started right after creation. Once a value exists, the Context passed
 * on later calls is not used.
 */
package com.yandex.mobile.ads.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.util.LruCache;

import com.yandex.mobile.ads.network.core.Log;
import com.yandex.mobile.ads.network.core.RequestQueue;
import com.yandex.mobile.ads.network.core.toolbox.BasicNetwork;
import com.yandex.mobile.ads.network.core.toolbox.DiskCache;
import com.yandex.mobile.ads.network.core.toolbox.ImageCache;
import com.yandex.mobile.ads.network.core.toolbox.NetworkExecutor;
import com.yandex.mobile.ads.network.delegate.NetworkDelegate;
import com.yandex.mobile.ads.network.stack.HurlStack;
import com.yandex.mobile.ads.utils.DisplayUtils;
import com.yandex.mobile.ads.utils.Memory;

import java.io.File;

public final class NetworkComponents {

    /**
     * Assigned only inside synchronized(lock). The field is volatile so threads that skip the lock
     * on the fast path see the stored reference.
     */
    private static volatile RequestQueue requestQueue;
    private static volatile RequestQueue secondaryRequestQueue;
    private static volatile ImageCache imageLoader;
    private static volatile Integer screenSize;
    private static volatile LruCache<String, Bitmap> bitmapCache;

    private static final Object lock = new Object();

    public static RequestQueue getRequestQueue(final Context context) {
        // The outer check avoids locking once the queue exists. The inner check stops two threads
        // that both saw null from each building a queue.
        if (requestQueue == null) {
            synchronized (lock) {
                if (requestQueue == null) {
                    requestQueue = createRequestQueue(context);
                    // start() runs once, on the thread that created the queue, before the lock is
                    // released.
                    requestQueue.start();
                }
            }
        }
        return requestQueue;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static ImageCache getImageLoader(final Context context) {
        if (imageLoader == null) {
            synchronized (lock) {
                if (imageLoader == null) {
                    // These nested getters take the same lock again while it is already held. Java
                    // monitors are reentrant, so this does not deadlock.
                    final RequestQueue queue = getSecondaryRequestQueue(context);
                    final Integer screenSize = NetworkComponents.getScreenSize(context);
                    final LruCache<String, Bitmap> cache = getBitmapCache(context);
                    // Image requests go through the secondary queue, not the main one. The Cache
                    // adapter forwards gets and puts to the shared bitmap LruCache.
                    imageLoader = new ImageLoader(queue, screenSize, new ImageCache.Cache() {
                        @Override
                        public Bitmap getBitmap(final String key) {
                            return cache.get(key);
                        }

                        @Override
                        public void putBitmap(final String key, final Bitmap bitmap) {
                            cache.put(key, bitmap);
                        }
                    });
                }
            }
        }
        return imageLoader;
    }

    public static Integer getScreenSize(final Context context) {
        if (screenSize == null) {
            synchronized (lock) {
                if (screenSize == null) {
                    final Point size = DisplayUtils.getScreenSize(context);
                    // Keeps the shorter side: a 1080x1920 screen gives 1080 in either orientation.
                    screenSize = Math.min(size.x, size.y);
                }
            }
        }
        return screenSize;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static LruCache<String, Bitmap> getBitmapCache(final Context context) {
        if (bitmapCache == null) {
            synchronized (lock) {
                if (bitmapCache == null) {
                    final int memoryCacheSize = Memory.getMemoryCacheSize(context);
                    // Entries are measured in kilobytes, so memoryCacheSize acts as a KB budget. A
                    // 1000x1000 ARGB_8888 bitmap counts as 4,000,000 / 1024 = 3906. A null value
                    // falls back to LruCache's default size.
                    bitmapCache = new LruCache<String, Bitmap>(memoryCacheSize) {
                        @Override
                        protected int sizeOf(final String key, final Bitmap value) {
                            return value != null ? value.getByteCount() / 1024 :
                                    super.sizeOf(key, value);
                        }
                    };
                }
            }
        }
        return bitmapCache;
    }

    /**
     * Builds the queue but does not start it; both callers start it themselves.
     */
    private static RequestQueue createRequestQueue(final Context context) {
        // Set logging of HTTP-connections.
        Log.setTag("Yandex Mobile Ads");
        Log.debug = false;

        // Request path: delegate, then HurlStack, then the executor it creates, then BasicNetwork,
        // which the queue uses for network fetches.
        final NetworkDelegate delegate = new NetworkDelegate();
        final HurlStack hurlStack = new HurlStack(delegate);
        final NetworkExecutor executor = hurlStack.create();
        final BasicNetwork basicNetwork = new BasicNetwork(executor);

        final File cacheDir = getCacheDirectory(context);
        // The disk cache size is worked out for the chosen directory and narrowed to int.
        final int diskCacheSize = (int)Memory.getDiskCacheSize(cacheDir);
        final DiskCache diskCache = new DiskCache(cacheDir, diskCacheSize);
        // getCacheDirectory returns the same path every time, so the main and secondary queues
        // point their disk caches at the same directory.
        return new RequestQueue(diskCache, basicNetwork);
    }

    private static RequestQueue getSecondaryRequestQueue(final Context context) {
        if (secondaryRequestQueue == null) {
            synchronized (lock) {
                if (secondaryRequestQueue == null) {
                    secondaryRequestQueue = createRequestQueue(context);
                    secondaryRequestQueue.start();
                }
            }
        }
        return secondaryRequestQueue;
    }

    private static File getCacheDirectory(final Context context) {
        String cacheDirPath;
        final File cachePath = context.getExternalCacheDir();
        // The external cache is used only when it exists and external storage is either mounted or
        // not removable. Otherwise the internal cache directory is used.
        if (cachePath != null && (Environment.MEDIA_MOUNTED.equals(
                Environment.getExternalStorageState()
        ) || !Environment.isExternalStorageRemovable())) {
            cacheDirPath = cachePath.getPath();
        } else {
            cacheDirPath = context.getCacheDir().getPath();
        }

        return new File(cacheDirPath + File.separator + "mobileads-volley-cache");
    }

}
