/*
 * Plain controller that also meets the detachable contract, where detaching does nothing.
 */
package com.yandex.mobile.ads.webview.controller;

import com.yandex.mobile.ads.AdWebView;

public final class ExtendedWebViewController extends BaseWebViewController implements DetachableWebViewController {
    @Override
    public final void onDetached() {
    }

    public ExtendedWebViewController(AdWebView adWebView) {
        super(adWebView);
    }
}
