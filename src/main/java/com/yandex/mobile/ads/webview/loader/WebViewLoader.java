/*
 * The pageLoaded flag is the shared state: loadUrl, reload and a report that loading started each
 * clear it, and the first onPageLoaded afterwards sets it and notifies the listener. URL requests
 * go straight to the listener, and detachment goes to the media handler.
 */
package com.yandex.mobile.ads.webview.loader;

import android.webkit.WebView;

import com.yandex.mobile.ads.AdWebView;
import com.yandex.mobile.ads.webview.MediaHandler;

/**
 * Loads content into an ad web view and passes each load's finished page on once, however often
 * the view reports it.
 */
public final class WebViewLoader {
    private final AdWebView adWebView;
    private LoaderListener listener;
    private MediaHandler mediaHandler;
    /**
     * Starts false, so the first page report after construction is passed on even without a
     * loadUrl call.
     */
    private boolean pageLoaded;

    public WebViewLoader(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    public final void setListener(LoaderListener loaderListener) {
        this.listener = loaderListener;
    }

    public final void setMediaHandler(MediaHandler mediaHandler) {
        this.mediaHandler = mediaHandler;
    }

    public final void loadUrl(String url) {
        this.pageLoaded = false;
        this.adWebView.loadContent(url);
    }

    public final void reload() {
        this.pageLoaded = false;
    }

    public final void onLoadingChanged(boolean loading) {
        if (loading) {
            // A report that loading finished leaves the flag alone, so a page already reported
            // isn't reported again.
            this.pageLoaded = false;
        }
    }

    public final void onPageLoaded(WebView webView) {
        if (!this.pageLoaded) {
            // Set even when there is no listener, so a listener added later misses this page.
            this.pageLoaded = true;
            if (this.listener != null) {
                this.listener.onPageLoaded(webView);
            }
        }
    }

    public final void onUrlRequested(String url) {
        if (this.listener != null) {
            this.listener.onUrlRequested(url);
        }
    }

    public final void onDetached() {
        if (this.mediaHandler != null) {
            this.mediaHandler.onDetached(this.adWebView);
        }
    }
}
