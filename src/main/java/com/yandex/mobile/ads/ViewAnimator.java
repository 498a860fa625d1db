package com.yandex.mobile.ads;

import android.graphics.Rect;
import android.view.View;

/**
 * Turns a view about the vertical axis through the centre of the given rectangle. A flip view
 * shows its back face at the half turn.
 */
public final class ViewAnimator {

    private static final long HALF_TURN_MS = 300L;

    private ViewAnimator() {
    }

    public static void animate(final View view, final Rect rect) {
        view.setCameraDistance(view.getResources().getDisplayMetrics().density * 8000f);
        view.setPivotX(rect.exactCenterX());
        view.setPivotY(rect.exactCenterY());
        view.setRotationY(0f);
        view.animate().rotationY(90f).setDuration(HALF_TURN_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (view instanceof LayoutHelper.FlipView) {
                    ((LayoutHelper.FlipView) view).showBackFace();
                }
                view.setRotationY(-90f);
                view.animate().rotationY(0f).setDuration(HALF_TURN_MS);
            }
        });
    }
}
