/*
 * Sits between an ad view and its listener. Page-finished, URL-requested and loading-changed
 * events go to the WebViewLoader, while ready, loaded and failed events go straight to the wrapped
 * listener. Here the listener is held strongly, unlike in the loader's weak wrapper.
 */
package com.yandex.mobile.ads.webview.controller.tracking;

import android.webkit.WebView;

import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.AdWebView;
import com.yandex.mobile.ads.webview.WebViewListener;
import com.yandex.mobile.ads.webview.loader.WebViewLoader;

import java.util.Map;

public final class WebViewListenerDelegate implements WebViewListener {
    private final WebViewLoader loader;
    private final WebViewListener listener;

    /**
     * A null listener fails on the first forwarded ready, loaded or failed event.
     */
    WebViewListenerDelegate(WebViewLoader webViewLoader, WebViewListener webViewListener) {
        this.loader = webViewLoader;
        this.listener = webViewListener;
    }

    @Override
    public final void onReady() {
        this.listener.onReady();
    }

    @Override
    public final void onPageLoaded(WebView webView) {
        this.loader.onPageLoaded(webView);
    }

    @Override
    public final void onAdLoaded(AdWebView adWebView, Map<String, String> map) {
        this.listener.onAdLoaded(adWebView, map);
    }

    @Override
    public final void onUrlRequested(String url) {
        this.loader.onUrlRequested(url);
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        this.loader.onLoadingChanged(loading);
    }

    @Override
    public final void onAdFailedToLoad(AdRequestError adRequestError) {
        this.listener.onAdFailedToLoad(adRequestError);
    }
}
