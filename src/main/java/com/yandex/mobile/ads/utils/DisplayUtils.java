/*
 * Static display helpers in a class that can't be instantiated.
 */
package com.yandex.mobile.ads.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * The screen's width and height in pixels.
     */
    public static Point getScreenSize(final Context context) {
        // The metrics come from the context's resources, so the size follows their current
        // configuration, such as orientation.
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
