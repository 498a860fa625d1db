/*
 * Installs a client in the constructor that forwards page events to one optional listener, and can
 * reload the last HTML it was given. An event reaches whatever listener is set at the moment it
 * happens. When no listener is set, the event is dropped.
 */
package com.yandex.mobile.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yandex.mobile.ads.webview.WebViewListener;

/**
 * Reports its page events to the listener: loading state, finished pages, links the ad asks to
 * open (never followed inside the view) and load errors.
 */
public class AdWebView extends BaseAdWebView {

    private WebViewListener listener;

    public AdWebView(final Context context) {
        super(context);
        setWebViewClient(new ListenerClient());
    }

    public void setHtmlWebViewListener(final WebViewListener webViewListener) {
        listener = webViewListener;
    }

    public void reloadContent() {
        // content is stored by loadContent in the base class and stays null until the first load,
        // so calling this earlier does nothing.
        if (content != null) {
            loadContent(content);
        }
    }

    private final class ListenerClient extends WebViewClient {

        @Override
        public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            if (listener != null) {
                listener.onLoadingChanged(true);
            }
        }

        @Override
        public final void onPageFinished(final WebView view, final String url) {
            if (listener != null) {
                listener.onLoadingChanged(false);
                // The loading flag is cleared before the page-loaded callback, so the listener
                // sees loading end first.
                listener.onPageLoaded(view);
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            if (listener != null) {
                listener.onUrlRequested(url);
            }
            // Returning true marks the URL as handled, so the view stays on the ad page even when
            // no listener is set.
            return true;
        }

        @Override
        public final void onReceivedError(final WebView view, final int errorCode, final String description,
                final String failingUrl) {
            if (listener != null) {
                // Only the error code reaches the listener; the description and failing URL are
                // dropped.
                listener.onAdFailedToLoad(new AdRequestError(errorCode));
            }
        }
    }
}
