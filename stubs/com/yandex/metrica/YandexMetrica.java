// Stand-in for the analytics SDK: accepts the app's calls and sends nothing anywhere.
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public final class YandexMetrica {

    private YandexMetrica() {
    }

    public static void activate(Context context, String apiKey) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void onPauseActivity(Activity activity) {
    }

    public static void onResumeActivity(Activity activity) {
    }
}
