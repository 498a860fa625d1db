package com.yandex.mobile.ads.mediation.reporting;

import android.content.Context;

import com.yandex.mobile.ads.model.Request;

import java.util.Map;

/**
 * Receives mediation events for each payload item; handed in by the library's caller.
 */
public interface EventReporter {

    void reportRequest(Context context, Request request);

    void reportError(Context context, Request request, Map<String, Object> reason);

    void reportEvent(Context context, Request request, Map<String, Object> event);

    void reportImpression(Context context, Request request);

    void reportLeftApplication(Context context, Request request);
}
