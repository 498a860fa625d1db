/*
 * Tests the mediation layer. AdapterChooser builds adapters by class name from a Payload's
 * Requests, AdapterLoader runs them one after another through an AdapterRunner and reports via
 * EventReporter, and the factories and DefaultAdapterParams are checked too. Each test Request
 * uses an adapter class name as its URL, echoes that name in header "h", and may carry tracking
 * URLs in its excludes and includes. The fake reporter turns every report into a string in
 * `reports`, so a test can assert the exact sequence of reports. The nested adapter classes give
 * the chooser names that work, that are missing, that throw or that don't implement the interface.
 */
package com.yandex.mobile.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.yandex.mobile.ads.AdHost;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.AdRequestHolder;
import com.yandex.mobile.ads.BannerAd;
import com.yandex.mobile.ads.InterstitialAd;
import com.yandex.mobile.ads.Placement;
import com.yandex.mobile.ads.mediation.banner.BannerAdapterImpl;
import com.yandex.mobile.ads.mediation.banner.UrlBannerAdapter;
import com.yandex.mobile.ads.mediation.interstitial.InterstitialAdapterImpl;
import com.yandex.mobile.ads.mediation.interstitial.UrlInterstitialAdapter;
import com.yandex.mobile.ads.mediation.reporting.EventReporter;
import com.yandex.mobile.ads.model.Payload;
import com.yandex.mobile.ads.model.Request;
import com.yandex.mobile.ads.payload.PayloadSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MediationTest {

    /**
     * The type that every chosen adapter has to implement.
     */
    public interface TestAdapter {
        void run();
    }

    /**
     * A public static nested class with an implicit no-arg constructor, so the chooser can create
     * it from its name.
     */
    public static class GoodAdapter implements TestAdapter {
        @Override
        public void run() {
        }
    }

    public static class OtherGoodAdapter extends GoodAdapter {
    }

    /**
     * Fails when run, so the loader reports it and moves on to the next item.
     */
    public static class ThrowingAdapter implements TestAdapter {
        @Override
        public void run() {
            throw new IllegalStateException("broken");
        }
    }

    /**
     * Can be created but does not implement TestAdapter, which triggers the
     * does_not_conform_to_protocol error.
     */
    public static class NotAnAdapter {
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> reports = new ArrayList<>();

    /**
     * Copying maps into a TreeMap sorts their keys, so report text is stable, for example
     * {error_code=3, status=error}.
     */
    private final EventReporter reporter = new EventReporter() {
        @Override
        public void reportRequest(Context context, Request request) {
            reports.add("request " + name(request));
        }

        @Override
        public void reportError(Context context, Request request, Map<String, Object> reason) {
            reports.add("error " + name(request) + " " + new TreeMap<>(reason));
        }

        @Override
        public void reportEvent(Context context, Request request, Map<String, Object> event) {
            reports.add("event " + name(request) + " " + new TreeMap<>(event));
        }

        @Override
        public void reportImpression(Context context, Request request) {
            reports.add("impression " + name(request));
        }

        @Override
        public void reportLeftApplication(Context context, Request request) {
            reports.add("left " + name(request));
        }
    };

    /**
     * Keeps the part after the last '$': "…MediationTest$GoodAdapter" becomes "GoodAdapter". For
     * "com.example.Missing", lastIndexOf returns -1, so substring(0) keeps the whole name.
     */
    private static String name(Request request) {
        return request.getUrl().substring(request.getUrl().lastIndexOf('$') + 1);
    }

    /**
     * With a track base, excludes gets base + "/impression" and includes gets base + "/left". The
     * loader test shows that these URLs are hit on impression and on leaving the app. A null track
     * leaves both lists null.
     */
    private static Request item(String className, String track) {
        return new Request.RequestBuilder(className, Collections.singletonMap("h", className))
                .setExcludes(track == null ? null : Collections.singletonList(track + "/impression"))
                .setIncludes(track == null ? null : Collections.singletonList(track + "/left"))
                .build();
    }

    private static Payload payload(Request... items) {
        return new Payload(Arrays.asList(items), new HashMap<String, String>());
    }

    @Test
    public void chooserSkipsMissingAndNonConformingClassesAndTriesEachItemOnce() {
        // This chooser is made without an adapter type, which is passed to each chooseAdapter call
        // instead.
        AdapterChooser<TestAdapter> chooser = new AdapterChooser<>(payload(
                item("com.example.Missing", null),
                item(NotAnAdapter.class.getName(), null),
                item(GoodAdapter.class.getName(), null),
                item(OtherGoodAdapter.class.getName(), null)),
                new DefaultAdapterParams(new AdRequestHolder(null)), reporter);

        // Walks the items in order, reports one error for each class it can't use, and returns the
        // first one that fits.
        AdapterResult<TestAdapter> first = chooser.chooseAdapter(context, TestAdapter.class);
        assertEquals(GoodAdapter.class, first.getAdapter().getClass());
        assertEquals(Arrays.asList("error com.example.Missing {reason=could_not_create_adapter}",
                "error NotAnAdapter {reason=does_not_conform_to_protocol}"), reports);
        // The chooser keeps its place: the next call resumes after GoodAdapter, and once the items
        // run out it returns null without adding any report.
        assertEquals(OtherGoodAdapter.class, chooser.chooseAdapter(context, TestAdapter.class).getAdapter().getClass());
        assertNull(chooser.chooseAdapter(context, TestAdapter.class));
        assertEquals(2, reports.size());
    }

    @Test
    public void loaderRunsAdaptersInTurnReportsAndTracks() throws Exception {
        final List<String> hits = new CopyOnWriteArrayList<>();
        // Answers 204 to every path and records the path, to catch tracking hits.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        final List<String> runs = new ArrayList<>();
        // Logs each run with its listener, the context_tags request param and the "h" tracking
        // header, so a test can check what reached each adapter.
        AdapterRunner<TestAdapter, String> runner = new AdapterRunner<TestAdapter, String>() {
            @Override
            public void runAdapter(Context context, TestAdapter adapter, String listener,
                    Map<String, Object> requestParams, Map<String, String> trackingParams) {
                adapter.run();
                runs.add("run " + adapter.getClass().getSimpleName() + " " + listener + " "
                        + requestParams.get("context_tags") + " " + trackingParams.get("h"));
            }

            @Override
            public void release(TestAdapter adapter) {
                runs.add("release " + adapter.getClass().getSimpleName());
            }
        };
        final List<PayloadSource> delivered = new ArrayList<>();
        // Collects the PayloadSource handed back once every adapter has failed.
        AdHost host = delivered::add;
        Payload payload = payload(item(ThrowingAdapter.class.getName(), null),
                item(GoodAdapter.class.getName(), base + "good"),
                item(OtherGoodAdapter.class.getName(), null));
        AdRequestHolder holder = new AdRequestHolder(new AdRequest(new Location("gps"), Arrays.asList("news")));
        AdapterLoader<TestAdapter, String> loader = new AdapterLoader<>(runner, reporter,
                new AdapterChooser<>(payload, new DefaultAdapterParams(holder), reporter, TestAdapter.class),
                new AdapterCallback(host, payload));

        // ThrowingAdapter is reported as requested and then as errored. Its exception is thrown
        // before runs.add, so only GoodAdapter's run is logged. A single call moves past the
        // failure.
        loader.loadNextAdapter(context, "L");
        assertEquals(Arrays.asList("run GoodAdapter L [news] " + GoodAdapter.class.getName()), runs);
        assertEquals(Arrays.asList("request ThrowingAdapter",
                "error ThrowingAdapter {reason={exception_in_adapter=java.lang.IllegalStateException: broken}}",
                "request GoodAdapter"), reports);

        reports.clear();
        // Callbacks are reported against the current adapter. Impression and left-application also
        // send GoodAdapter's tracking URLs in the background.
        loader.onSuccess(context);
        loader.onImpression(context);
        loader.onLeftApplication(context);
        assertEquals(Arrays.asList("event GoodAdapter {status=success}", "impression GoodAdapter",
                "left GoodAdapter"), reports);
        // Waits up to 10 s for both tracking hits, idling the main looper between checks. The
        // server threads append to a CopyOnWriteArrayList, and containsAll allows any order.
        long end = System.currentTimeMillis() + 10000;
        while (hits.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        server.stop(0);
        assertTrue(hits.toString(), hits.containsAll(Arrays.asList("/good/impression", "/good/left")));

        reports.clear();
        runs.clear();
        // An error on the current adapter reports an event with its code, releases that adapter
        // and runs the next one with the same listener.
        loader.onError(context, new AdRequestError(3), "L");
        assertEquals(Arrays.asList("release GoodAdapter", "run OtherGoodAdapter L [news] "
                + OtherGoodAdapter.class.getName()), runs);
        assertEquals(Arrays.asList("event GoodAdapter {error_code=3, status=error}", "request OtherGoodAdapter"), reports);

        // After the click, the runner has released OtherGoodAdapter, and nothing has reached the
        // host yet.
        loader.onClick(context);
        assertEquals("release OtherGoodAdapter", runs.get(2));
        assertTrue(delivered.isEmpty());
        // An error with no items left hands the original payload to the host once. The success
        // after that reports nothing, since no adapter is current.
        loader.onError(context, new AdRequestError(1), "L");
        assertEquals(1, delivered.size());
        assertSame(payload, delivered.get(0).getPayload());
        reports.clear();
        loader.onSuccess(context);
        assertTrue(reports.isEmpty());
    }

    @Test
    public void factoriesBindAdaptersAndParamsComeFromTheAdRequest() {
        Payload payload = payload(item(GoodAdapter.class.getName(), null));
        Placement<String> placement = new Placement<>("R-M-1", 3);
        BannerAd banner = new BannerAd();
        InterstitialAd interstitial = new InterstitialAd();

        // DefaultAdapterFactory ties adapters to the ad object and the payload, while
        // UrlAdapterFactory ties them to the ad object and the placement.
        BannerAdapterImpl bannerAdapter = (BannerAdapterImpl) new DefaultAdapterFactory(payload).createBannerAdapter(banner);
        assertSame(banner, bannerAdapter.getBannerAd());
        assertSame(payload, bannerAdapter.getPayload());
        InterstitialAdapterImpl interstitialAdapter =
                (InterstitialAdapterImpl) new DefaultAdapterFactory(payload).createInterstitialAdapter(interstitial);
        assertSame(interstitial, interstitialAdapter.getInterstitialAd());
        assertSame(payload, interstitialAdapter.getPayload());
        UrlBannerAdapter urlBanner = (UrlBannerAdapter) new UrlAdapterFactory(placement).createBannerAdapter(banner);
        assertSame(banner, urlBanner.getBannerAd());
        assertSame(placement, urlBanner.getPlacement());
        UrlInterstitialAdapter urlInterstitial =
                (UrlInterstitialAdapter) new UrlAdapterFactory(placement).createInterstitialAdapter(interstitial);
        assertSame(interstitial, urlInterstitial.getInterstitialAd());
        assertSame(placement, urlInterstitial.getPlacement());

        Location location = new Location("gps");
        // The location and context_tags come from the AdRequest, and context_tags is present even
        // though the tags are null. A holder with no AdRequest yields an empty map.
        Map<String, Object> params = new DefaultAdapterParams(
                new AdRequestHolder(new AdRequest(location, null))).getRequestParams();
        assertSame(location, params.get("location"));
        assertTrue(params.containsKey("context_tags"));
        assertTrue(new DefaultAdapterParams(new AdRequestHolder(null)).getRequestParams().isEmpty());
    }
}
