package com.yandex.mobile.ads.utils;

import android.graphics.Rect;
import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * The view's bounds in its parent's coordinates, as set by the last layout.
     */
    public static Rect getRect(final View view) {
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }
}
