package com.yandex.mobile.ads.webview.loader;

import android.webkit.WebView;

/**
 * Receives the URL and page events a WebViewLoader passes on.
 */
public interface LoaderListener {
    void onUrlRequested(String url);

    void onPageLoaded(WebView webView);
}
