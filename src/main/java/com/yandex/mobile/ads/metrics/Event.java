package com.yandex.mobile.ads.metrics;

import java.util.HashMap;
import java.util.Map;

/**
 * A statistics event: its type and its named values.
 */
public final class Event {

    private final Type type;
    private final Map<String, Object> data;

    public Event(final Type type, final Map<String, Object> data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public final String toString() {
        return type.name().toLowerCase() + " " + data;
    }

    public enum Type {
        CLICK
    }

    /**
     * Values of the ad request that an event carries along.
     */
    public static final class Params {

        private final Map<String, Object> values;

        public Params(final Map<String, Object> values) {
            this.values = values;
        }

        public final Map<String, Object> toMap() {
            return new HashMap<>(values);
        }
    }
}
