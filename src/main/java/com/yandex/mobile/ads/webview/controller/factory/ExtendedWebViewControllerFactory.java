/*
 * Builds tracking controllers that load through a WebViewLoader: TrackingWebViewController for
 * ordinary ads, and MediaWebViewController for detachable ones, which also takes the media handler
 * and lets media play without a user gesture.
 */
package com.yandex.mobile.ads.webview.controller.factory;

import com.yandex.mobile.ads.AdWebView;
import com.yandex.mobile.ads.webview.MediaHandler;
import com.yandex.mobile.ads.webview.WebViewListener;
import com.yandex.mobile.ads.webview.controller.DetachableWebViewController;
import com.yandex.mobile.ads.webview.controller.WebViewController;
import com.yandex.mobile.ads.webview.controller.tracking.MediaWebViewController;
import com.yandex.mobile.ads.webview.controller.tracking.TrackingWebViewController;

final class ExtendedWebViewControllerFactory implements WebViewControllerFactory {
    ExtendedWebViewControllerFactory() {
    }

    @Override
    public final DetachableWebViewController createExtendedController(AdWebView adWebView, WebViewListener webViewListener, MediaHandler mediaHandler) {
        MediaWebViewController mediaWebViewController = new MediaWebViewController(adWebView, webViewListener, mediaHandler);
        // The listener arrives twice. The constructor gives the loader a weak wrapper, and
        // setListener puts on the view a delegate that sends page, URL and loading events to the
        // loader.
        mediaWebViewController.setListener(webViewListener);
        return mediaWebViewController;
    }

    @Override
    public final WebViewController createController(AdWebView adWebView, WebViewListener webViewListener) {
        WebViewController trackingWebViewController = new TrackingWebViewController(adWebView, webViewListener);
        trackingWebViewController.setListener(webViewListener);
        return trackingWebViewController;
    }
}
