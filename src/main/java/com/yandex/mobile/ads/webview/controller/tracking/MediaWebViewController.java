/*
 * Tracking controller for detachable media ads. It lets media start without a user tap, hands the
 * media handler to the loader and passes detaching on to the loader.
 */
package com.yandex.mobile.ads.webview.controller.tracking;

import android.os.Build;

import com.yandex.mobile.ads.AdWebView;
import com.yandex.mobile.ads.webview.MediaHandler;
import com.yandex.mobile.ads.webview.WebViewListener;
import com.yandex.mobile.ads.webview.controller.DetachableWebViewController;

public final class MediaWebViewController extends TrackingWebViewController implements DetachableWebViewController {
    public MediaWebViewController(AdWebView adWebView, WebViewListener webViewListener, MediaHandler mediaHandler) {
        super(adWebView, webViewListener);
        // setMediaPlaybackRequiresUserGesture exists only from API 17 on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            adWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        this.loader.setMediaHandler(mediaHandler);
    }

    @Override
    public final void onDetached() {
        this.loader.onDetached();
    }
}
