/*
 * Defines how an ad view is wrapped, revealed, oriented and given a background; FlipLayoutStrategy
 * and SimpleLayoutStrategy implement it, and LayoutStrategyFactory picks between them.
 */
package com.yandex.mobile.ads.ui.layout;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.Placement;

public interface LayoutStrategy {

    View wrap(View view, Placement<String> placement);

    void onShow();

    void applyOrientation(Activity activity, AdSize adSize);

    void applyBackground(RelativeLayout relativeLayout);

    void setHidden(boolean hidden);

    void cancelPending();
}
