/*
 * Callbacks that an ad web view reports through: a successful load with a string map, a failure
 * with an error, loading changes, finished pages, readiness and requested URLs.
 */
package com.yandex.mobile.ads.webview;

import android.webkit.WebView;

import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.AdWebView;

import java.util.Map;

public interface WebViewListener {
    void onAdFailedToLoad(AdRequestError adRequestError);

    void onAdLoaded(AdWebView adWebView, Map<String, String> map);

    void onLoadingChanged(boolean loading);

    void onPageLoaded(WebView webView);

    void onReady();

    void onUrlRequested(String url);
}
