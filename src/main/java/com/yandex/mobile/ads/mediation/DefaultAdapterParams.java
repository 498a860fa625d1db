/*
 * Builds adapter parameters from the app's ad request: location and context tags go into the
 * request map, while the tracking parameters are simply the request item's headers.
 */
package com.yandex.mobile.ads.mediation;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestHolder;
import com.yandex.mobile.ads.model.Request;

import java.util.HashMap;
import java.util.Map;

public class DefaultAdapterParams implements AdapterParams {

    protected final AdRequestHolder adRequest;

    public DefaultAdapterParams(AdRequestHolder adRequest) {
        this.adRequest = adRequest;
    }

    @Override
    public Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>();
        AdRequest request = adRequest.getAdRequest();
        if (request != null) {
            params.put("location", request.getLocation());
            params.put("context_tags", request.getContextTags());
        }
        return params;
    }

    @Override
    public final Map<String, String> getTrackingParams(Request request) {
        return request.getHeaders();
    }

}
