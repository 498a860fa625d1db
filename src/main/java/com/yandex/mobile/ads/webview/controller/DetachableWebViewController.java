package com.yandex.mobile.ads.webview.controller;

/**
 * A controller that is told when its ad view is detached.
 */
public interface DetachableWebViewController extends WebViewController {
    void onDetached();
}
