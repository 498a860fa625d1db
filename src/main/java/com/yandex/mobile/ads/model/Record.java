/*
 * An immutable value that pairs a long timestamp with a label that may be null. Records can only
 * be made through RecordBuilder, because the constructor is private.
 */
package com.yandex.mobile.ads.model;

public final class Record {

    private final long timestamp;
    private final String label;

    private Record(final RecordBuilder builder) {
        this.timestamp = builder.timestamp;
        this.label = builder.label;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getLabel() {
        return label;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Record record = (Record)o;

        if (timestamp != record.timestamp) {
            return false;
        }
        // Labels match when both are null or when they are equal strings.
        return label != null ? label.equals(record.label) : record.label == null;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit timestamp into 32 bits by XORing its high and low halves. For example,
        // (1L << 32) | 1 becomes 0x100000000 after the XOR, which casts to int 0.
        int result = (int)(timestamp ^ (timestamp >>> 32));
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }

    /**
     * Unset fields stay 0 and null. Each build call makes a new Record from the current values, so
     * one builder can produce several records.
     */
    public static final class RecordBuilder {
        private long timestamp;
        private String label;

        public final RecordBuilder setTimestamp(final long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public final RecordBuilder setLabel(final String label) {
            this.label = label;
            return this;
        }

        public final Record build() {
            return new Record(this);
        }
    }

}
