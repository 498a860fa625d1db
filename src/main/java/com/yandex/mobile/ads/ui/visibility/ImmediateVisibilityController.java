/*
 * Makes the view visible at construction and then ignores every hide, delayed-show and cancel
 * call.
 */
package com.yandex.mobile.ads.ui.visibility;

import android.view.View;

final class ImmediateVisibilityController implements VisibilityController {

    private final View view;

    ImmediateVisibilityController(final View view) {
        this.view = view;
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public final View getView() {
        return view;
    }

    @Override
    public final void setHidden(final boolean hidden) {
    }

    @Override
    public final void showDelayed() {
    }

    @Override
    public final void cancel() {
    }
}
