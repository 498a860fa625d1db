/*
 * Lays an ad out as a two-sided flip view. A back layout holds the content with the visibility
 * controller's view added after it, so that view draws on top. A newly made front layout forms the
 * other face. onShow starts the delayed reveal and animates the flip over the back layout's
 * bounds. applyOrientation locks the activity to portrait or landscape when the ad size supports
 * only one of them. The back layout and flip view are made in the constructor and reused, so each
 * instance serves one wrapped content view.
 */
package com.yandex.mobile.ads.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.CommonUtils;
import com.yandex.mobile.ads.LayoutHelper;
import com.yandex.mobile.ads.Placement;
import com.yandex.mobile.ads.ViewAnimator;
import com.yandex.mobile.ads.ui.visibility.VisibilityController;
import com.yandex.mobile.ads.utils.ViewUtils;

final class FlipLayoutStrategy implements LayoutStrategy {

    private final RelativeLayout backLayout;
    private final LayoutHelper.FlipView flipView;
    private final VisibilityController visibilityController;

    FlipLayoutStrategy(final Context context, final VisibilityController visibilityController) {
        this.visibilityController = visibilityController;

        backLayout = LayoutHelper.RelativeLayoutFactory.create(context);
        flipView = new LayoutHelper.FlipView(context);
    }

    @Override
    public final View wrap(final View contentView, final Placement<String> placement) {
        final Context context = contentView.getContext();

        final RelativeLayout.LayoutParams contentLayoutParams = LayoutHelper.LayoutParamsFactory.createParams(
                context, placement);
        // The content is placed using params built from the placement.
        backLayout.addView(contentView, contentLayoutParams);

        final RelativeLayout.LayoutParams loaderLayoutParams =
                LayoutHelper.LayoutParamsFactory.createParams(context, contentView);
        View loaderView = visibilityController.getView();
        backLayout.addView(loaderView,
                loaderLayoutParams
        );

        final RelativeLayout.LayoutParams layoutParams = LayoutHelper.LayoutParamsFactory.createBackParams(
                context, placement);
        final RelativeLayout frontLayout = LayoutHelper.RelativeLayoutFactory.createFront(
                context
        );
        // The back face gets params built from the placement. The front face reuses the content's
        // params, so both faces share the content's placement.
        flipView.setBackFace(backLayout, layoutParams);
        flipView.setFrontFace(frontLayout, contentLayoutParams);
        // The outer flip view gets the factory's params for a null placement.
        flipView.setLayoutParams(
                LayoutHelper.LayoutParamsFactory.createParams(context, (Placement) null)
        );
        return flipView;
    }

    @Override
    public final void onShow() {
        visibilityController.showDelayed();
        // The back layout's bounds are read when onShow runs, not when wrap runs, and those bounds
        // drive the flip animation.
        Rect rectForAnimation = ViewUtils.getRect(backLayout);
        ViewAnimator.animate(flipView, rectForAnimation);
    }

    @Override
    public final void applyOrientation(final Activity activity, final AdSize adSize) {
        int targetOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        final Resources resources = activity.getResources();
        final Configuration configuration = resources.getConfiguration();
        final int currentOrientation = configuration.orientation;
        final boolean portraitSupported = CommonUtils.isPortraitSupported(
                activity,
                adSize
        );
        final boolean landscapeSupported = CommonUtils.isLandscapeSupported(
                activity,
                adSize
        );
        // When both or neither orientation is supported, nothing is requested and the activity
        // keeps its current setting. In a landscape-only case, the landscape variant is chosen
        // from the current orientation.
        if (portraitSupported == landscapeSupported) {
            targetOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } else if (landscapeSupported) {
            targetOrientation = CommonUtils.getLandscapeOrientation(currentOrientation);
        } else if (portraitSupported) {
            targetOrientation = CommonUtils.getPortraitOrientation(currentOrientation);
        }

        // SCREEN_ORIENTATION_UNSPECIFIED is never passed to the activity.
        if (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED != targetOrientation) {
            activity.setRequestedOrientation(targetOrientation);
        }
    }

    @Override
    public final void applyBackground(final RelativeLayout rootView) {
        // setBackground exists from API 16 (JELLY_BEAN). Older devices get the same flip drawable
        // through the deprecated setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootView.setBackground(LayoutHelper.Drawables.flipBackground);
        } else {
            //noinspection deprecation
            rootView.setBackgroundDrawable(LayoutHelper.Drawables.flipBackground);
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
