/*
 * Builds a LayoutStrategy for a view. It first makes a visibility controller for that view,
 * delayed or immediate depending on the animated flag. It then returns the simple strategy when
 * isSimple is true and the flip strategy otherwise.
 */
package com.yandex.mobile.ads.ui.layout;

import android.content.Context;
import android.view.View;

import com.yandex.mobile.ads.ui.visibility.VisibilityController;
import com.yandex.mobile.ads.ui.visibility.VisibilityControllerFactory;

public final class LayoutStrategyFactory {

    private final VisibilityControllerFactory visibilityFactory;

    public LayoutStrategyFactory(final VisibilityControllerFactory visibilityFactory) {
        this.visibilityFactory = visibilityFactory;
    }

    public static LayoutStrategy create(final View view,
            final boolean animated,
            final boolean isSimple) {
        final Context context = view.getContext();
        // The view passed in becomes the controller's view, which each strategy adds over the
        // content in wrap. Creating the controller changes that view's visibility right away.
        final VisibilityController visibilityController = VisibilityControllerFactory.create(
                view,
                animated
        );

        if (isSimple) {
            return new SimpleLayoutStrategy(visibilityController);
        } else {
            return new FlipLayoutStrategy(context, visibilityController);
        }
    }
}
