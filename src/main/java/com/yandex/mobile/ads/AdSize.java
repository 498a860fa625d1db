/*
 * Holds a fixed width and height. Callers multiply them by the display density to get pixels; for
 * example, 320 at density 2 gives 640.
 */
package com.yandex.mobile.ads;

/**
 * An ad's width and height in dp.
 */
public final class AdSize {

    private final int width;
    private final int height;

    public AdSize(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }
}
