/*
 * Carries the numeric code of a failed ad load, such as a WebView error code.
 */
package com.yandex.mobile.ads;

public final class AdRequestError {

    private final int code;

    public AdRequestError(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
