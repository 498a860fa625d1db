/*
 * Drives the ad library's networking and URL/click tracking against a JDK HttpServer on a free
 * loopback port, started before and stopped after each test. The server pushes each request path
 * into `hits` from its own threads. Callbacks and the ResultReceiver push into `results`, and the
 * await helpers poll these queues while advancing the main looper, so that responses delivered on
 * the main thread are actually dispatched. The redirect paths /r1 → /r2 → /r3 let click tests
 * count hops. Body decoding and header parsing are checked directly without the server.
 */
package com.yandex.mobile.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.sun.net.httpserver.HttpServer;
import com.yandex.mobile.ads.config.ConfigManager;
import com.yandex.mobile.ads.metrics.Event;
import com.yandex.mobile.ads.nativeads.AdapterInfo;
import com.yandex.mobile.ads.network.BodyDecoder;
import com.yandex.mobile.ads.network.HeaderUtils;
import com.yandex.mobile.ads.network.NetworkComponents;
import com.yandex.mobile.ads.network.base.error.NetworkError;
import com.yandex.mobile.ads.network.request.UrlRequest;
import com.yandex.mobile.ads.network.request.callback.ResponseCallback;
import com.yandex.mobile.ads.tracking.UrlTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NetworkAndTrackingTest {

    /**
     * Fixed image bytes served for any path ending in .png, used to test the image loader.
     */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC", Base64.DEFAULT);

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Request paths in arrival order. The queue blocks, so the test thread can wait for server
     * threads.
     */
    private final BlockingQueue<String> hits = new LinkedBlockingQueue<>();
    /**
     * Whatever the async callbacks produce: a body string, a "code url" string, a Bitmap or an
     * error object.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 asks for the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.add(path);
            byte[] body = path.endsWith(".png") ? PNG : "ok".getBytes();
            // /r1 redirects to an absolute URL, base + "/r2", while /r2 redirects to the relative
            // "/r3", so both Location forms are covered. The next number comes from the digit: for
            // "/r1", charAt(2) is '1', and '1' - '0' + 1 gives 2. /r3 falls through to a plain
            // 200.
            if (path.matches("/r[12]")) {
                exchange.getResponseHeaders().add("Location", (path.equals("/r1") ? base : "") + "/r" + (path.charAt(2) - '0' + 1));
                // A length of -1 sends the 302 with no body.
                exchange.sendResponseHeaders(302, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            // Ends the exchange on both branches; the 200 branch has also closed the body stream.
            exchange.close();
        });
        server.start();
        // The handler reads `base` only while serving a request, so it is set here after start()
        // and before any test request is made.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Each of up to 500 rounds advances the main looper by 10 ms and then waits 10 ms on the
     * queue, about 10 s in all, before giving up with an AssertionError.
     */
    private Object awaitResult() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Object result = results.poll(10, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
        }
        throw new AssertionError("no result");
    }

    /**
     * Each slot waits up to 5 s. A missing request leaves null in the list, so the caller's
     * equality assertion shows the gap.
     */
    private List<String> awaitHits(int count) throws InterruptedException {
        String[] paths = new String[count];
        for (int i = 0; i < count; i++) {
            paths[i] = hits.poll(5, TimeUnit.SECONDS);
        }
        return Arrays.asList(paths);
    }

    /**
     * Polls ShadowLog for up to about 3 s for the first entry under the metrics tag, then returns
     * its message.
     */
    private static String awaitClickLog() throws InterruptedException {
        for (int i = 0; i < 300 && ShadowLog.getLogsForTag("MobileAdsMetrics").isEmpty(); i++) {
            Thread.sleep(10);
        }
        return ShadowLog.getLogsForTag("MobileAdsMetrics").get(0).msg;
    }

    /**
     * With a null handler, the receiver runs on whichever thread sends the result. Stripping
     * `base` turns results into short strings such as "200 /r3".
     */
    private final ResultReceiver receiver = new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            results.add(resultCode + " " + resultData.getString(ReportSender.KEY_URL).replace(base, ""));
        }
    };

    @Test
    public void bodiesAreDecodedFromBase64OrReadAsTheyAre() {
        // Valid Base64 is decoded, text that is not Base64 comes back unchanged, and a null body
        // yields null.
        assertEquals("hello", BodyDecoder.decodeBody(new NetworkResponse("aGVsbG8=".getBytes())));
        assertEquals("plain text!", BodyDecoder.decodeBody(new NetworkResponse("plain text!".getBytes())));
        assertNull(BodyDecoder.decodeBody(new NetworkResponse((byte[])null)));
    }

    @Test
    public void headersAreReadByKey() {
        // getValue returns the raw value. getStringList splits on commas and URL-decodes each
        // part, dropping "%zz", whose escape is malformed, so the result is ["a b", "c"].
        Map<String, String> headers = Collections.singletonMap("Location", "a%20b,%zz,c");
        assertEquals("a%20b,%zz,c", HeaderUtils.getValue(headers, ParamKey.LOCATION));
        assertEquals(Arrays.asList("a b", "c"), HeaderUtils.getStringList(headers, ParamKey.LOCATION));
        // Text that is not a boolean reads as false, while "TRUE" in upper case reads as true.
        assertFalse(HeaderUtils.getBoolean(headers, ParamKey.LOCATION));
        assertTrue(HeaderUtils.getBoolean(Collections.singletonMap("Location", "TRUE"), ParamKey.LOCATION));
        assertEquals(42, HeaderUtils.getInt(Collections.singletonMap("Location", "42"), ParamKey.LOCATION));
        // A missing key gives 0 for an int and an empty list for a list.
        assertEquals(0, HeaderUtils.getInt(new HashMap<String, String>(), ParamKey.LOCATION));
        assertTrue(HeaderUtils.getStringList(new HashMap<String, String>(), ParamKey.LOCATION).isEmpty());
    }

    @Test
    public void sharedQueueAndImageLoaderWork() throws Exception {
        // getRequestQueue returns one shared queue, so requests from all callers go through the
        // same disk cache.
        assertSame(NetworkComponents.getRequestQueue(context), NetworkComponents.getRequestQueue(context));
        NetworkComponents.getRequestQueue(context).add(new UrlRequest(base + "/plain", new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                results.add(new String(((NetworkResponse)o).data));
            }

            @Override
            public void onError(NetworkError error) {
                results.add(error);
            }
        }));
        // UrlRequest hands the raw NetworkResponse to onSuccess, and /plain answers "ok".
        assertEquals("ok", awaitResult());
        // The Volley cache folder goes under the external cache directory when there is one, and
        // otherwise under the internal cache.
        File cacheRoot = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        assertTrue(new File(cacheRoot, "mobileads-volley-cache").isDirectory());

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The screen size is the shorter side of the display in pixels.
        assertEquals(Math.min(metrics.widthPixels, metrics.heightPixels), (int)NetworkComponents.getScreenSize(context));
        int memoryClass = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Capacity is one eighth of the memory class in KB: with a memory class of 64, that is 64
        // * 1024 / 8 = 8192.
        assertEquals(memoryClass * 1024 / 8, NetworkComponents.getBitmapCache(context).maxSize());

        NetworkComponents.getImageLoader(context).get(base + "/pic.png", new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley's ImageLoader can call onResponse at once with no bitmap while the load
                // is pending, so only real bitmaps are queued.
                if (response.getBitmap() != null) {
                    results.add(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                results.add(error);
            }
        });
        Bitmap bitmap = (Bitmap)awaitResult();
        assertEquals(1, bitmap.getWidth());
        // Exactly one put shows that the decoded image went into the shared bitmap cache.
        assertEquals(1, NetworkComponents.getBitmapCache(context).putCount());
    }

    @Test
    public void urlTrackingSendsOneRequestForTheResolvedUrl() throws Exception {
        // The "/./" segment is resolved before sending, so the server sees "/track/open" exactly
        // once.
        ConfigManager.getInstance().getTracker().track(context, base + "/track/./open");
        assertEquals(Collections.singletonList("/track/open"), awaitHits(1));
        // An empty URL sends nothing, which a quiet 200 ms window confirms.
        UrlTracker.track(context, "");
        assertNull(hits.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void clickFollowsRedirectsThenReportsAndRecordsClick() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("ad_type", "banner");
        // A redirect limit of 5 lets resolution follow /r1 → /r2 → /r3. The report request then
        // goes to the resolved /r3, hence the second /r3, and the receiver gets "200 /r3". The
        // click is logged with the placement id and the event params.
        UrlTracker.track(context, base + "/r1", new Placement<String>("R-1", 5), false, receiver, null, new Event.Params(params));
        assertEquals(Arrays.asList("/r1", "/r2", "/r3", "/r3"), awaitHits(4));
        assertEquals("200 /r3", awaitResult());
        String logged = awaitClickLog();
        assertTrue(logged, logged.startsWith("click {") && logged.contains("block_id=R-1")
                && logged.contains("adapter=Yandex") && logged.contains("ad_type=banner"));
    }

    @Test
    public void clickRedirectCountCapsHopsAndReportFollowsOnlyWhenAsked() throws Exception {
        // A limit of 1 stops resolution after one hop, at /r2. With the flag false, the report to
        // /r2 does not follow the redirect, so the receiver gets 302. With the flag true, it
        // follows on to /r3 but still reports the resolved /r2.
        UrlTracker.track(context, base + "/r1", new Placement<String>("R-1", 1), false, receiver);
        assertEquals(Arrays.asList("/r1", "/r2"), awaitHits(2));
        assertEquals("302 /r2", awaitResult());

        UrlTracker.track(context, base + "/r1", new Placement<String>("R-1", 1), true, receiver);
        assertEquals(Arrays.asList("/r1", "/r2", "/r3"), awaitHits(3));
        assertEquals("200 /r2", awaitResult());
    }

    @Test
    public void clickWithAdapterInfoSendsNoReportButRecordsClick() throws Exception {
        // When AdapterInfo is given, the URL is only resolved (/r3 needs no hop) and no report
        // request is made. The click is still logged.
        UrlTracker.track(context, base + "/r3", new Placement<String>("R-2", 5), false, receiver, new AdapterInfo(), null);
        assertEquals(Collections.singletonList("/r3"), awaitHits(1));
        assertTrue(awaitClickLog().contains("block_id=R-2"));
        assertNull(hits.poll(300, TimeUnit.MILLISECONDS));
        // Runs anything still queued on the main looper before checking that the receiver was
        // never called.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
    }
}
