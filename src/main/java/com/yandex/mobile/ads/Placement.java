package com.yandex.mobile.ads;

/**
 * An ad block's settings: its id and the timeout that click tracking uses as its redirect count.
 */
public final class Placement<T> {

    private final String blockId;
    private final int timeout;
    private AdSize adSize;

    public Placement(final String blockId, final int timeout) {
        this.blockId = blockId;
        this.timeout = timeout;
    }

    public Placement(final String blockId, final int timeout, final AdSize adSize) {
        this(blockId, timeout);
        this.adSize = adSize;
    }

    public final String getBlockId() {
        return blockId;
    }

    public final int getTimeout() {
        return timeout;
    }

    public final AdSize getAdSize() {
        return adSize;
    }
}
