/*
 * Robolectric tests of the WebView controllers made by the base and extended factories and of
 * WebViewControllerWithClient. Every WebViewListener callback is stored as a short string in
 * events. Each test then calls page, URL and error callbacks directly on the WebViewClient the
 * controller installed, reached through the shadow, and compares the event list with the expected
 * order. The shadow also records the last loadDataWithBaseURL call, which shows that loadUrl takes
 * HTML markup and loads it as data.
 */
package com.yandex.mobile.ads.webview.controller.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.AdWebView;
import com.yandex.mobile.ads.webview.MediaHandler;
import com.yandex.mobile.ads.webview.WebViewListener;
import com.yandex.mobile.ads.webview.controller.DetachableWebViewController;
import com.yandex.mobile.ads.webview.controller.WebViewController;
import com.yandex.mobile.ads.webview.controller.WebViewControllerWithClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebViewControllerTest {

    private static final String HTML = "<html><body>ad</body></html>";

    /**
     * One view per test instance; the page event records whether the callback received this same
     * view.
     */
    private final AdWebView view = new AdWebView(RuntimeEnvironment.getApplication());
    private final List<String> events = new ArrayList<>();
    private final WebViewListener listener = new WebViewListener() {
        @Override
        public void onAdFailedToLoad(AdRequestError adRequestError) {
            events.add("failed " + adRequestError.getCode());
        }

        @Override
        public void onAdLoaded(AdWebView adWebView, Map<String, String> map) {
            events.add("loaded");
        }

        @Override
        public void onLoadingChanged(boolean loading) {
            events.add("loading " + loading);
        }

        @Override
        public void onPageLoaded(WebView webView) {
            events.add("page " + (webView == view));
        }

        @Override
        public void onReady() {
            events.add("ready");
        }

        @Override
        public void onUrlRequested(String url) {
            events.add("url " + url);
        }
    };

    private String loadedData() {
        // The HTML passed to the most recent loadDataWithBaseURL call, as recorded by the shadow.
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    private WebViewClient client() {
        return shadowOf(view).getWebViewClient();
    }

    /**
     * One start and two finishes of the same page show which controllers report every finish and
     * which report only the first.
     */
    private void pageFinishedTwice() {
        client().onPageStarted(view, "about:blank", null);
        client().onPageFinished(view, "about:blank");
        client().onPageFinished(view, "about:blank");
    }

    @Test
    public void baseControllerLoadsReloadsAndSendsViewEventsStraightToTheListener() {
        WebViewController controller = new BaseWebViewControllerFactory().createController(view, listener);
        // Creating the controller through the base factory sets the view id to 2.
        assertEquals(2, view.getId());
        controller.loadUrl(HTML);
        assertEquals(HTML, loadedData());
        Object first = shadowOf(view).getLastLoadDataWithBaseURL();
        controller.reload();
        // reload makes a new loadDataWithBaseURL call with the same HTML instead of reusing the
        // earlier one.
        assertNotSame(first, shadowOf(view).getLastLoadDataWithBaseURL());
        assertEquals(HTML, loadedData());

        pageFinishedTwice();
        assertTrue(client().shouldOverrideUrlLoading(view, "https://example.com/click"));
        client().onReceivedError(view, -2, "host lookup", "about:blank");
        // The base controller forwards each event as it happens: loading true on start, then
        // loading false and a page event for each of the two finishes, then the intercepted URL
        // and the error code.
        assertEquals(Arrays.asList("loading true", "loading false", "page true", "loading false", "page true",
                "url https://example.com/click", "failed -2"), events);
    }

    @Test
    public void trackingControllerPassesEachLoadsPageOnceThroughTheLoader() {
        WebViewController controller = new ExtendedWebViewControllerFactory().createController(view, listener);
        controller.loadUrl(HTML);
        assertEquals(HTML, loadedData());
        pageFinishedTwice();
        client().shouldOverrideUrlLoading(view, "https://example.com/click");
        client().onReceivedError(view, -6, "connect", "about:blank");
        // The extended controller sends no loading events and only the first finish of the load.
        assertEquals(Arrays.asList("page true", "url https://example.com/click", "failed -6"), events);

        events.clear();
        // After reload, one page event is reported again, so the once-only check resets for each
        // load.
        controller.reload();
        client().onPageFinished(view, "about:blank");
        client().onPageFinished(view, "about:blank");
        assertEquals(Arrays.asList("page true"), events);
    }

    @Test
    public void mediaControllerPlaysWithoutGestureAndStopsMediaOnDetach() {
        // With a MediaHandler, the extended factory turns off the user-gesture rule for media
        // playback, and onDetached pauses the WebView.
        DetachableWebViewController controller =
                new ExtendedWebViewControllerFactory().createExtendedController(view, listener, new MediaHandler());
        assertFalse(view.getSettings().getMediaPlaybackRequiresUserGesture());
        controller.loadUrl(HTML);
        pageFinishedTwice();
        assertEquals(Arrays.asList("page true"), events);
        assertFalse(shadowOf(view).wasOnPauseCalled());
        controller.onDetached();
        assertTrue(shadowOf(view).wasOnPauseCalled());

        DetachableWebViewController plain =
                new BaseWebViewControllerFactory().createExtendedController(view, listener, new MediaHandler());
        plain.loadUrl(HTML);
        // Cleared after loadUrl so that only the single finish below is counted; the base
        // factory's extended controller still reports loading false and page for each finish.
        events.clear();
        client().onPageFinished(view, "about:blank");
        assertEquals(Arrays.asList("loading false", "page true"), events);
    }

    @Test
    public void ownClientBlocksNavigationAndReportsTheFirstFinishedPageOnce() {
        WebViewController controller = new WebViewControllerWithClient(view, listener);
        controller.loadUrl(HTML);
        assertEquals(HTML, loadedData());
        // Its own client returns true for every navigation, and only the first finished page is
        // reported, even across reload.
        assertTrue(client().shouldOverrideUrlLoading(view, "https://example.com/next"));
        pageFinishedTwice();
        controller.reload();
        client().onPageFinished(view, "about:blank");
        assertEquals(Arrays.asList("page true"), events);

        events.clear();
        // A second controller on the same view installs its own client; after an error, its later
        // page finish is not reported.
        new WebViewControllerWithClient(view, listener).loadUrl(HTML);
        client().onReceivedError(view, -2, "host lookup", "about:blank");
        client().onPageFinished(view, "about:blank");
        assertEquals(Arrays.asList("failed -2"), events);
    }
}
