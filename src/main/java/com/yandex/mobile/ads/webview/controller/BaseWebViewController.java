/*
 * Drives an AdWebView by passing loads, reloads and the listener straight to the view.
 */
package com.yandex.mobile.ads.webview.controller;

import com.yandex.mobile.ads.AdWebView;
import com.yandex.mobile.ads.webview.WebViewListener;

public class BaseWebViewController implements WebViewController {
    private final AdWebView adView;

    public BaseWebViewController(AdWebView adWebView) {
        this.adView = adWebView;
        // Each view wrapped by this controller or a subclass gets the view id 2.
        this.adView.setId(2);
    }

    @Override
    public void reload() {
        this.adView.reloadContent();
    }

    @Override
    public void setListener(WebViewListener webViewListener) {
        this.adView.setHtmlWebViewListener(webViewListener);
    }

    @Override
    public void loadUrl(String url) {
        this.adView.loadContent(url);
    }
}
