/*
 * Wraps ad content in a plain RelativeLayout with the visibility controller's view layered over
 * it. There is no flip animation and no orientation change. Unlike the flip strategy, each wrap
 * call makes a new wrapper.
 */
package com.yandex.mobile.ads.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.LayoutHelper;
import com.yandex.mobile.ads.Placement;
import com.yandex.mobile.ads.ui.visibility.VisibilityController;

final class SimpleLayoutStrategy implements LayoutStrategy {

    private final VisibilityController visibilityController;

    SimpleLayoutStrategy(final VisibilityController visibilityController) {
        this.visibilityController = visibilityController;
    }

    @Override
    public final View wrap(final View contentView, final Placement<String> placement) {
        final Context context = contentView.getContext();

        final RelativeLayout.LayoutParams rootLayoutParams =
                LayoutHelper.LayoutParamsFactory.createParams();
        RelativeLayout wrapperView = LayoutHelper.RelativeLayoutFactory.create(context);
        wrapperView.setLayoutParams(rootLayoutParams);

        // The content gets the factory's default params; the placement argument is not used here.
        wrapperView.addView(contentView, LayoutHelper.LayoutParamsFactory.createParams());

        // Params are built from contentView, and the view is added after the content, so
        // RelativeLayout draws it on top.
        final RelativeLayout.LayoutParams visParams = LayoutHelper.LayoutParamsFactory.createParams(context,
                contentView
        );
        wrapperView.addView(visibilityController.getView(), visParams);

        return wrapperView;
    }

    @Override
    public final void onShow() {
        // Only the delayed reveal runs; there is no animation.
        visibilityController.showDelayed();
    }

    /**
     * Leaves the activity's requested orientation as it is.
     */
    @Override
    public final void applyOrientation(final Activity activity, final AdSize adSize) {

    }

    @Override
    public final void applyBackground(final RelativeLayout rootView) {
        // Uses the same API 16 split as the flip strategy, but with the simple background
        // drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootView.setBackground(LayoutHelper.Drawables.simpleBackground);
        } else {
            //noinspection deprecation
            rootView.setBackgroundDrawable(LayoutHelper.Drawables.simpleBackground);
        }
    }

    @Override
    public final void setHidden(final boolean hidden) {
        visibilityController.setHidden(hidden);
    }

    @Override
    public final void cancelPending() {
        visibilityController.cancel();
    }
}
