/*
 * Starts an adapter with a listener and parameter maps, and releases it when it is no longer in
 * use.
 */
package com.yandex.mobile.ads.mediation;

import android.content.Context;

import java.util.Map;

public interface AdapterRunner<T, L> {

    void runAdapter(Context context, T adapter, L listener,  Map<String, Object> requestParams, Map<String, String> trackingParams);

    void release(T adapter);

}
