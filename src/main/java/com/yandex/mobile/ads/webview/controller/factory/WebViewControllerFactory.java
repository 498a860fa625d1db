/*
 * Creates web view controllers: a plain one from an ad view and a listener, and a detachable one
 * that also takes a media handler. Implementations decide which controller class each call
 * returns.
 */
package com.yandex.mobile.ads.webview.controller.factory;

import com.yandex.mobile.ads.AdWebView;
import com.yandex.mobile.ads.webview.MediaHandler;
import com.yandex.mobile.ads.webview.WebViewListener;
import com.yandex.mobile.ads.webview.controller.DetachableWebViewController;
import com.yandex.mobile.ads.webview.controller.WebViewController;

public interface WebViewControllerFactory {
    WebViewController createController(AdWebView adWebView, WebViewListener webViewListener);

    DetachableWebViewController createExtendedController(AdWebView adWebView, WebViewListener webViewListener, MediaHandler mediaHandler);
}
