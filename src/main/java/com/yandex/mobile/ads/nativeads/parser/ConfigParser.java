package com.yandex.mobile.ads.nativeads.parser;

import com.yandex.mobile.ads.model.Record;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a config record from a JSON body such as {"timestamp": 1700000000000, "label": "a"};
 * the timestamp, in milliseconds, is when the record expires.
 */
public final class ConfigParser {

    public final Record parse(final String body) {
        if (body == null) {
            return null;
        }
        try {
            final JSONObject json = new JSONObject(body);
            if (!json.has("timestamp")) {
                return null;
            }
            return new Record.RecordBuilder()
                    .setTimestamp(json.getLong("timestamp"))
                    .setLabel(json.optString("label", null))
                    .build();
        } catch (JSONException e) {
            return null;
        }
    }
}
