/*
 * Thread factory that numbers threads from 1 in creation order: the name "io" yields "io #1", then
 * "io #2".
 */
package com.yandex.mobile.ads.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names its threads "name #n".
 */
public final class NamedThreadFactory implements ThreadFactory {

    private final String name;
    /**
     * Atomic, so threads created concurrently never get the same number.
     */
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(final String name) {
        this.name = name;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        return new Thread(runnable, name + " #" + count.incrementAndGet());
    }
}
