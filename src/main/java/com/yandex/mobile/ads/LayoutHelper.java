package com.yandex.mobile.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Views, layout params and backgrounds of the ad layouts.
 */
public final class LayoutHelper {

    private LayoutHelper() {
    }

    /**
     * Shows its front face until flipped, then its back face. The back face is laid out from the
     * start, only invisible, so its bounds are known before the flip.
     */
    public static final class FlipView extends RelativeLayout {

        private View frontFace;
        private View backFace;

        public FlipView(final Context context) {
            super(context);
        }

        public final void setBackFace(final View view, final RelativeLayout.LayoutParams params) {
            removeView(backFace);
            backFace = view;
            view.setVisibility(View.INVISIBLE);
            addView(view, params);
        }

        public final void setFrontFace(final View view, final RelativeLayout.LayoutParams params) {
            removeView(frontFace);
            frontFace = view;
            addView(view, params);
        }

        final void showBackFace() {
            if (frontFace != null) {
                frontFace.setVisibility(View.GONE);
            }
            if (backFace != null) {
                backFace.setVisibility(View.VISIBLE);
            }
        }
    }

    public static final class RelativeLayoutFactory {

        private RelativeLayoutFactory() {
        }

        public static RelativeLayout create(final Context context) {
            return new RelativeLayout(context);
        }

        /**
         * The blank card shown before the flip.
         */
        public static RelativeLayout createFront(final Context context) {
            final RelativeLayout front = new RelativeLayout(context);
            front.setBackgroundColor(Color.WHITE);
            return front;
        }
    }

    public static final class LayoutParamsFactory {

        private LayoutParamsFactory() {
        }

        public static RelativeLayout.LayoutParams createParams() {
            return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        /**
         * The placement's ad size, centred; full size when there is no placement or size.
         */
        public static RelativeLayout.LayoutParams createParams(final Context context, final Placement<?> placement) {
            final AdSize adSize = placement != null ? placement.getAdSize() : null;
            if (adSize == null) {
                return createParams();
            }
            final float density = context.getResources().getDisplayMetrics().density;
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    Math.round(adSize.getWidth() * density), Math.round(adSize.getHeight() * density));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            return params;
        }

        /**
         * The same size and rules as the view's own params, so a view added with them covers it.
         */
        public static RelativeLayout.LayoutParams createParams(final Context context, final View view) {
            final RelativeLayout.LayoutParams source = (RelativeLayout.LayoutParams) view.getLayoutParams();
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(source.width, source.height);
            final int[] rules = source.getRules();
            for (int verb = 0; verb < rules.length; verb++) {
                params.addRule(verb, rules[verb]);
            }
            return params;
        }

        /**
         * Full size, so the back face has the flip view's size and the content centred in it lines
         * up with the front face.
         */
        public static RelativeLayout.LayoutParams createBackParams(final Context context, final Placement<?> placement) {
            return createParams();
        }
    }

    public static final class Drawables {

        private Drawables() {
        }

        public static final Drawable flipBackground = new ColorDrawable(0xCC000000);
        public static final Drawable simpleBackground = new ColorDrawable(Color.WHITE);
    }
}
