package com.yandex.mobile.ads;

/**
 * Names of the HTTP headers the SDK reads.
 */
public enum ParamKey {
    LOCATION("Location");

    private final String name;

    ParamKey(final String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
