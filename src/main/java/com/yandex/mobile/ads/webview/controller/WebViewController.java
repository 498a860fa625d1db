/*
 * Shared contract for loading a URL into an ad view, reloading it and setting its listener.
 */
package com.yandex.mobile.ads.webview.controller;

import com.yandex.mobile.ads.webview.WebViewListener;

public interface WebViewController {
    void loadUrl(String url);

    void reload();

    void setListener(WebViewListener webViewListener);
}
