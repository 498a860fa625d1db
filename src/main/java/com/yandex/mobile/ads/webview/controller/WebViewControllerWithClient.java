/*
 * Loads ad content through an AdWebView with its own client, which reports a page's outcome to a
 * weakly held listener. The listener is given at construction and can be replaced through
 * setListener. Because it is only weakly referenced, the caller must keep it reachable, or its
 * events are dropped.
 */
package com.yandex.mobile.ads.webview.controller;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.AdWebView;
import com.yandex.mobile.ads.ui.RunOnce;
import com.yandex.mobile.ads.webview.WebViewListener;

import java.lang.ref.WeakReference;

/**
 * Installs its own WebViewClient that blocks in-view navigation and reports finished or failed
 * pages.
 */
public final class WebViewControllerWithClient implements WebViewController {
    private final AdWebView adView;
    private final WebViewClientImpl webViewClient;

    static final class WebViewClientImpl extends WebViewClient {
        /**
         * Null until setListener runs; the weak reference leaves the listener's lifetime to its
         * owner.
         */
        private WeakReference<WebViewListener> listener;
        private final RunOnce runOnce;

        WebViewClientImpl() {
            this.runOnce = new RunOnce();
        }

        final void setListener(WebViewListener webViewListener) {
            this.listener = new WeakReference<>(webViewListener);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true stops the view from following any link inside it.
            return true;
        }

        @Override
        public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Shares the RunOnce with onPageFinished, so a page that failed is not reported as
            // loaded afterwards.
            this.runOnce.run(new Runnable() {
                @Override
                public final void run() {
                    if (WebViewClientImpl.this.listener != null) {
                        WebViewListener webViewListener = WebViewClientImpl.this.listener.get();
                        if (webViewListener != null) {
                            // Only the WebView error code goes into the AdRequestError; the
                            // description and failing URL are not passed on.
                            webViewListener.onAdFailedToLoad(new AdRequestError(errorCode));
                        }
                    }
                }
            });
        }

        @Override
        public final void onPageFinished(final WebView webView, String url) {
            this.runOnce.run(new Runnable() {
                @Override
                public final void run() {
                    if (WebViewClientImpl.this.listener != null) {
                        WebViewListener webViewListener = WebViewClientImpl.this.listener.get();
                        if (webViewListener != null) {
                            webViewListener.onPageLoaded(webView);
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void reload() {
        // Reload goes straight to the view and does not set the client again.
        this.adView.reloadContent();
    }

    @Override
    public final void setListener(WebViewListener webViewListener) {
        this.webViewClient.setListener(webViewListener);
    }

    public WebViewControllerWithClient(AdWebView adWebView, WebViewListener webViewListener) {
        this.adView = adWebView;
        this.webViewClient = new WebViewClientImpl();
        // Routed through setListener so that the client holds the listener only weakly.
        setListener(webViewListener);
    }

    @Override
    public final void loadUrl(String url) {
        // The client is attached on every load rather than in the constructor.
        this.adView.setWebViewClient(this.webViewClient);
        this.adView.loadContent(url);
    }
}
