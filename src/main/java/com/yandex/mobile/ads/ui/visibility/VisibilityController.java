/*
 * Controls one view, returned by getView: hiding or showing it, revealing it after a delay, or
 * cancelling a pending reveal.
 */
package com.yandex.mobile.ads.ui.visibility;

import android.view.View;

public interface VisibilityController {

    View getView();

    void setHidden(boolean hidden);

    void showDelayed();

    void cancel();
}
