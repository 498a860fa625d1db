/*
 * Callback pair an observer implements to hear when an activity resumes or pauses.
 */
package com.yandex.mobile.ads.lifecycle;

import android.app.Activity;

public interface ActivityObserver {
    void onResumed(Activity activity);

    void onPaused(Activity activity);
}
