/*
 * Turns a Volley response body into a String by treating the bytes as Base64 text that encodes
 * UTF-8.
 */
package com.yandex.mobile.ads.network;

import android.util.Base64;

import com.android.volley.NetworkResponse;

public final class BodyDecoder {
    public static String decodeBody(final NetworkResponse response) {
        String body = null;
        // A null body gives a null result.
        if (response.data != null) {
            try {
                byte[] decoded = Base64.decode(response.data, Base64.DEFAULT);
                body = new String(decoded, "UTF-8");
            } catch (final Exception e) {
                // If Base64 decoding or string conversion throws, the raw bytes are used instead,
                // decoded with the platform default charset.
                body = new String(response.data);
            }
        }
        return body;
    }
}
