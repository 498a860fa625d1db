package com.yandex.mobile.ads;

import android.content.Context;
import android.webkit.WebView;

/**
 * A web view that shows an ad's HTML and keeps it for reloading.
 */
public class BaseAdWebView extends WebView {

    String content;

    public BaseAdWebView(final Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public void loadContent(final String content) {
        this.content = content;
        loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }
}
