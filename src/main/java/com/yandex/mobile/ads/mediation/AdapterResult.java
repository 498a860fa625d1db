/*
 * Pairs a created adapter with the request it came from. The parameter maps are not stored; they
 * are fetched from AdapterParams on each call, with the tracking map looked up for this result's
 * own request.
 */
package com.yandex.mobile.ads.mediation;

import com.yandex.mobile.ads.model.Request;

import java.util.Map;

public final class AdapterResult<T> {

    private final T adapter;
    private final Request adapterInfo;
    private final AdapterParams params;

    AdapterResult(T adapter, Request adapterInfo, AdapterParams adapterParams) {
        this.adapter = adapter;
        this.adapterInfo = adapterInfo;
        this.params = adapterParams;
    }

    final T getAdapter() {
        return adapter;
    }

    final Request getAdapterInfo() {
        return adapterInfo;
    }

    final Map<String, Object> getRequestParams() {
        return params.getRequestParams();
    }

    final Map<String, String> getTrackingParams() {
        return params.getTrackingParams(adapterInfo);
    }

}
