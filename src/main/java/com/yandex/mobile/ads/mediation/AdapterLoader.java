/*
 * Drives mediation for one ad: it asks the selector for adapters one at a time, starts each
 * through the runner, and keeps the current one so later success, error, impression, leave and
 * click callbacks are reported against its request. An error releases the current adapter and
 * moves on to the next, and when the selector runs dry the AdapterCallback is notified.
 */
package com.yandex.mobile.ads.mediation;

import android.content.Context;

import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.mediation.reporting.EventReporter;
import com.yandex.mobile.ads.model.Request;
import com.yandex.mobile.ads.tracking.UrlTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdapterLoader<T, L> {

    private final AdapterRunner<T, L> adapterRunner;
    private final AdapterCallback adapterCallback;
    private final EventReporter eventReporter;
    private final AdapterSelector<T> selector;
    /**
     * Null before the first load and after the selector is exhausted; each callback checks it, so
     * events arriving at those times are dropped.
     */
    private AdapterResult<T> currentResult;

    public AdapterLoader(AdapterRunner<T, L> adapterRunner, EventReporter eventReporter,
                         AdapterSelector<T> adapterSelector, AdapterCallback adapterCallback) {
        this.adapterRunner = adapterRunner;
        this.adapterCallback = adapterCallback;
        selector = adapterSelector;
        this.eventReporter = eventReporter;
    }

    /**
     * The exception text sits one level down, under reason and then exception_in_adapter, rather
     * than as a plain string.
     */
    private void reportException(Context context, Throwable e, Request info) {
        Map<String, Object> exception = new HashMap<>();
        exception.put("exception_in_adapter", e.toString());
        Map<String, Object> map = new HashMap<>();
        map.put("reason", exception);
        eventReporter.reportError(context, info, map);
    }

    private void reportEvent(Context context, Map<String, Object> event) {
        if (currentResult != null) {
            Request request = currentResult.getAdapterInfo();
            eventReporter.reportEvent(context, request, event);
        }
    }

    /**
     * Releases the current adapter; anything the runner throws is reported rather than propagated,
     * so onError still goes on to the next adapter.
     */
    public final void onClick(Context context) {
        if (currentResult != null) {
            try {
                adapterRunner.release(currentResult.getAdapter());
            } catch (Throwable e) {
                Request info = currentResult.getAdapterInfo();
                reportException(context, e, info);
            }
        }
    }

    public final void onError(Context context, AdRequestError requestError, L listener) {
        Map<String, Object> event = new HashMap<>();
        event.put("status", "error");
        event.put("error_code", requestError.getCode());
        // Reported before advancing, because afterwards currentResult points at the next adapter
        // and the error would be filed under it.
        reportEvent(context, event);
        onClick(context);
        loadNextAdapter(context, listener);
    }

    public final void loadNextAdapter(Context context, L listener) {
        // Loops only while starting an adapter throws: if A's runAdapter throws, the exception is
        // reported under A's request and B is selected within the same call.
        while (true) {
            currentResult = selector.select(context);
            // No adapters left: the callback is told and currentResult stays null.
            if (currentResult == null) {
                adapterCallback.notifyAdLoaded();
                break;
            }
            Request info = currentResult.getAdapterInfo();
            // Each selected adapter's request is reported before it is started, including ones
            // whose start then throws.
            eventReporter.reportRequest(context, info);
            try {
                T adapter = currentResult.getAdapter();
                Map<String, Object> requestParams = currentResult.getRequestParams();
                Map<String, String> trackingParams = currentResult.getTrackingParams();
                adapterRunner.runAdapter(context, adapter, listener, requestParams, trackingParams);
                break;
            } catch (Throwable e) {
                reportException(context, e, info);
            }
        }
    }

    public final void onImpression(Context context) {
        if (currentResult != null) {
            Request info = currentResult.getAdapterInfo();
            // Impressions fire the request's exclude list as tracking URLs, while leaving the app
            // fires its include list instead.
            List<String> tracks = info.getExcludes();
            if (tracks != null) {
                for (String track : tracks) {
                    UrlTracker.track(context, track);
                }
            }
            eventReporter.reportImpression(context, info);
        }
    }

    public final void onLeftApplication(Context context) {
        if (currentResult != null) {
            Request request = currentResult.getAdapterInfo();
            List<String> urls = request.getIncludes();
            if (urls != null) {
                for (String url : urls) {
                    UrlTracker.track(context, url);
                }
            }
            eventReporter.reportLeftApplication(context, request);
        }
    }

    public final void onSuccess(Context context) {
        Map<String, Object> event = new HashMap<>();
        event.put("status", "success");
        reportEvent(context, event);
    }

}
