/*
 * Builds plain controllers: a BaseWebViewController for ordinary ads and an
 * ExtendedWebViewController for detachable ones, each with the listener already set on the view.
 */
package com.yandex.mobile.ads.webview.controller.factory;

import com.yandex.mobile.ads.AdWebView;
import com.yandex.mobile.ads.webview.MediaHandler;
import com.yandex.mobile.ads.webview.WebViewListener;
import com.yandex.mobile.ads.webview.controller.BaseWebViewController;
import com.yandex.mobile.ads.webview.controller.DetachableWebViewController;
import com.yandex.mobile.ads.webview.controller.ExtendedWebViewController;
import com.yandex.mobile.ads.webview.controller.WebViewController;

final class BaseWebViewControllerFactory implements WebViewControllerFactory {
    BaseWebViewControllerFactory() {
    }

    @Override
    public final DetachableWebViewController createExtendedController(AdWebView adWebView, WebViewListener webViewListener, MediaHandler mediaHandler) {
        // Detaching a controller built here does nothing, since ExtendedWebViewController's
        // onDetached is empty.
        ExtendedWebViewController extendedWebViewController = new ExtendedWebViewController(adWebView);
        extendedWebViewController.setListener(webViewListener);
        return extendedWebViewController;
    }

    @Override
    public final WebViewController createController(AdWebView adWebView, WebViewListener webViewListener) {
        WebViewController baseWebViewController = new BaseWebViewController(adWebView);
        baseWebViewController.setListener(webViewListener);
        return baseWebViewController;
    }
}
