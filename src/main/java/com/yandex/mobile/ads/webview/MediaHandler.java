package com.yandex.mobile.ads.webview;

import android.webkit.WebView;

/**
 * Stops the media of an ad web view once the view is detached.
 */
public final class MediaHandler {

    public final void onDetached(final WebView webView) {
        webView.onPause();
    }
}
