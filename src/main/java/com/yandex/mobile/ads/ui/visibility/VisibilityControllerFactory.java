/*
 * Picks the delayed, handler-driven controller when loading is true and the immediate one
 * otherwise. Each call makes a new controller that sets the view's visibility at once.
 */
package com.yandex.mobile.ads.ui.visibility;

import android.view.View;

public final class VisibilityControllerFactory {
    public static VisibilityController create(final View view, final boolean loading) {
        if (loading) {
            return new AnimatedVisibilityController(view, new Scheduler());
        } else {
            return new ImmediateVisibilityController(view);
        }
    }
}
