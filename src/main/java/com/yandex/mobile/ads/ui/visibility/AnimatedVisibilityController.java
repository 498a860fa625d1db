/*
 * Reveals a view 200 ms after showDelayed, using a Handler on the main thread. The view starts as
 * GONE at construction. setHidden and cancel remove any pending reveal first, so a late callback
 * cannot undo them.
 */
package com.yandex.mobile.ads.ui.visibility;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

final class AnimatedVisibilityController implements VisibilityController {

    final View view;
    /**
     * Bound to the main looper so the delayed visibility change runs on the UI thread, whichever
     * thread calls showDelayed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Scheduler scheduler;

    AnimatedVisibilityController(final View view, final Scheduler scheduler) {
        this.view = view;
        this.view.setVisibility(View.GONE);
        this.scheduler = scheduler;
    }

    private void cancelPending() {
        // A null token removes every callback and message on this handler. Only the reveal
        // runnables from showDelayed are ever posted to it.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final View getView() {
        return view;
    }

    @Override
    public final void setHidden(final boolean hidden) {
        // Cancelling first matters: after setHidden(true), a reveal posted earlier would otherwise
        // make the view visible again within 200 ms.
        cancelPending();
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void showDelayed() {
        // Shows the view after a short delay unless cancelled in between.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        }, 200L);
    }

    @Override
    public final void cancel() {
        cancelPending();
    }
}
