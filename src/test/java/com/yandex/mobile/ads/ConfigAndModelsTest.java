/*
 * Exercises the ad library's config, lifecycle, model and helper classes without a network. Config
 * passes through the ConfigManager singleton, which keeps the instance and also stores a copy that
 * CommonUtils.loadConfig reads back. CachedConfigSource turns Base64 JSON response bodies into
 * Record objects and judges expiry by their timestamp. Because the singleton outlives a single
 * test, the cache test first clears it. The other tests cover app-wide activity observers, a
 * Payload parcel round trip, Version ordering and RunOnce.
 */
package com.yandex.mobile.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Base64;

import com.android.volley.NetworkResponse;
import com.yandex.mobile.ads.config.ConfigManager;
import com.yandex.mobile.ads.config.CachedConfigSource;
import com.yandex.mobile.ads.lifecycle.ActivityObserver;
import com.yandex.mobile.ads.lifecycle.ActivityObserverRegistry;
import com.yandex.mobile.ads.lifecycle.ActivityObserverRegistryFactory;
import com.yandex.mobile.ads.model.Payload;
import com.yandex.mobile.ads.model.Record;
import com.yandex.mobile.ads.model.Request;
import com.yandex.mobile.ads.ui.RunOnce;
import com.yandex.mobile.ads.version.Version;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ConfigAndModelsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a Record from only a timestamp and a label, the two fields the equality checks below
     * compare.
     */
    private static Record record(long timestamp, String label) {
        return new Record.RecordBuilder().setTimestamp(timestamp).setLabel(label).build();
    }

    /**
     * Base64-encodes the JSON, which is the form in which the config responses below are sent to
     * CachedConfigSource.load.
     */
    private static NetworkResponse response(String json) {
        return new NetworkResponse(Base64.encode(json.getBytes(), Base64.DEFAULT));
    }

    @Test
    public void configIsKeptAndReadBackFromStorage() {
        ConfigManager manager = ConfigManager.getInstance();
        Record config = record(1234L, "main");
        // Sets both states at once: getConfig must return this same instance, while the stored
        // copy only has to be equal.
        manager.setConfig(context, config);

        assertSame(config, manager.getConfig(context));
        assertEquals(config, CommonUtils.loadConfig(context));
        // Having a config switches the manager on and provides a tracker.
        assertTrue(manager.isEnabled());
        assertNotNull(manager.getTracker());
    }

    @Test
    public void cachedConfigSourceExpiresAndLoadsFromResponses() {
        // Clears the shared singleton and the stored copy, so the source starts with no config and
        // reports itself expired.
        ConfigManager.getInstance().setConfig(context, null);
        CachedConfigSource source = new CachedConfigSource(context);
        assertTrue(source.isExpired());

        // A body that does not parse as config yields null, stores nothing and leaves the source
        // expired.
        assertNull(source.load(new NetworkResponse("no config".getBytes())));
        assertNull(CommonUtils.loadConfig(context));
        assertTrue(source.isExpired());

        // Expiry is judged against the current time: a timestamp now + 60000 ms counts as fresh,
        // so isExpired turns false after this load.
        long future = System.currentTimeMillis() + 60000;
        Object loaded = source.load(response("{\"timestamp\":" + future + ",\"label\":\"a\"}"));
        assertEquals(record(future, "a"), loaded);
        assertFalse(source.isExpired());
        assertEquals(loaded, CommonUtils.loadConfig(context));

        // A past timestamp of 1000 ms is still parsed and returned, yet the source counts as
        // expired right after loading it.
        assertEquals(record(1000L, "b"), source.load(response("{\"timestamp\":1000,\"label\":\"b\"}")));
        assertTrue(source.isExpired());
    }

    @Test
    public void observersHearEveryActivityUntilUnregistered() {
        final List<String> heard = new ArrayList<>();
        ActivityObserver observer = new ActivityObserver() {
            @Override
            public void onResumed(Activity activity) {
                heard.add("resumed");
            }

            @Override
            public void onPaused(Activity activity) {
                heard.add("paused");
            }
        };
        ActivityObserverRegistry registry = ActivityObserverRegistryFactory.create();
        registry.register(context, observer);
        // setup() resumes the activity and pause() pauses it. The observer was never handed this
        // activity, so hearing both events in order shows that registration covers every activity
        // in the app.
        Robolectric.buildActivity(Activity.class).setup().pause();
        assertEquals(Arrays.asList("resumed", "paused"), heard);

        // After unregistering, a second activity's resume and pause add nothing, and the count
        // stays at 2.
        registry.unregister(context, observer);
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        other.pause();
        assertEquals(2, heard.size());
    }

    @Test
    public void payloadRoundTripsThroughParcel() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Id", "7");
        // One request has headers and no filter lists, the other has empty headers and an includes
        // list, so the parcel round trip covers lists that are present and lists that are absent.
        Request plain = new Request.RequestBuilder("http://127.0.0.1/a", headers).build();
        Request filtered = new Request.RequestBuilder("http://127.0.0.1/b", Collections.<String, String>emptyMap())
                .setIncludes(Arrays.asList("x", "y")).build();
        Payload payload = new Payload(Arrays.asList(plain, filtered), headers);

        Parcel parcel = Parcel.obtain();
        payload.writeToParcel(parcel, 0);
        // Rewinds to the start, because CREATOR reads from the parcel's current position.
        parcel.setDataPosition(0);
        Payload copy = Payload.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(Arrays.asList(plain, filtered), copy.getItems());
        assertEquals(headers, copy.getHeaders());
        // Requests that differ in URL and filters are unequal, and so are records that differ only
        // by label.
        assertFalse(plain.equals(filtered));
        assertFalse(record(1L, "a").equals(record(1L, "b")));
    }

    @Test
    public void versionsCompareByNumbersThenSuffix() {
        // Missing trailing parts count as zero, so 1.2 equals 1.2.0. Parts compare as numbers, so
        // 10 beats 9 and 1.10 is above 1.9.9.
        assertEquals(0, new Version("1.2").compareTo(new Version("1.2.0")));
        assertEquals(1, new Version("1.10").compareTo(new Version("1.9.9")));
        // A suffixed version ranks below the plain one, and among the suffixes shown, SNAPSHOT and
        // alpha both rank below beta.
        assertEquals(-1, new Version("2.0-beta").compareTo(new Version("2.0")));
        assertEquals(-1, new Version("2.0-SNAPSHOT").compareTo(new Version("2.0-beta")));
        assertEquals(-1, new Version("2.0-alpha").compareTo(new Version("2.0-beta")));
        // Versions that fail to parse, whether from letters ("x.y") or from an empty part
        // ("1..2"), rank below a valid "0.1".
        assertEquals(1, new Version("0.1").compareTo(new Version("x.y")));
        assertEquals(1, new Version("0.1").compareTo(new Version("1..2")));
    }

    @Test
    public void runOnceRunsOnlyTheFirstTask() {
        final AtomicInteger runs = new AtomicInteger();
        RunOnce once = new RunOnce();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                runs.incrementAndGet();
            }
        };
        // The second call with the same task is ignored, so the counter ends at 1.
        once.run(task);
        once.run(task);
        assertEquals(1, runs.get());
    }
}
