/*
 * Supplies the shared request parameters and the per-request tracking parameters handed to an
 * adapter when it runs.
 */
package com.yandex.mobile.ads.mediation;

import com.yandex.mobile.ads.model.Request;

import java.util.Map;

public interface AdapterParams {

    Map<String, String> getTrackingParams(Request request);

    Map<String, Object> getRequestParams();

}
