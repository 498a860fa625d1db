/*
 * Sends loads through a WebViewLoader rather than straight to the view, and splits listener
 * traffic between the loader and the caller. The loader reports URL requests and finished pages to
 * the caller through a weak wrapper. setListener puts a WebViewListenerDelegate on the view, so
 * the view's page, URL and loading events reach the loader first.
 */
package com.yandex.mobile.ads.webview.controller.tracking;

import android.webkit.WebView;

import com.yandex.mobile.ads.AdWebView;
import com.yandex.mobile.ads.webview.WebViewListener;
import com.yandex.mobile.ads.webview.controller.BaseWebViewController;
import com.yandex.mobile.ads.webview.loader.LoaderListener;
import com.yandex.mobile.ads.webview.loader.WebViewLoader;

import java.lang.ref.WeakReference;

public class TrackingWebViewController extends BaseWebViewController {
    final WebViewLoader loader;

    static final class WeakWebViewListener implements LoaderListener {
        /**
         * Weak, so the loader does not keep the caller's listener alive; events that arrive after
         * it is collected are dropped.
         */
        private final WeakReference<WebViewListener> listener;

        WeakWebViewListener(WebViewListener webViewListener) {
            this.listener = new WeakReference<>(webViewListener);
        }

        @Override
        public final void onUrlRequested(String url) {
            WebViewListener webViewListener = this.listener.get();
            if (webViewListener != null) {
                webViewListener.onUrlRequested(url);
            }
        }

        @Override
        public final void onPageLoaded(WebView webView) {
            WebViewListener webViewListener = this.listener.get();
            if (webViewListener != null) {
                webViewListener.onPageLoaded(webView);
            }
        }
    }

    public TrackingWebViewController(AdWebView adWebView, WebViewListener webViewListener) {
        super(adWebView);
        this.loader = new WebViewLoader(adWebView);
        this.loader.setListener(new WeakWebViewListener(webViewListener));
    }

    @Override
    public final void reload() {
        super.reload();
        // Reloads the view's content first, then the loader's own state.
        this.loader.reload();
    }

    @Override
    public final void setListener(WebViewListener webViewListener) {
        super.setListener(new WebViewListenerDelegate(this.loader, webViewListener));
    }

    @Override
    public final void loadUrl(String url) {
        this.loader.loadUrl(url);
    }
}
