package com.yandex.mobile.ads;

/**
 * Holds the AdRequest of the current load, or null when there is none.
 */
public final class AdRequestHolder {

    private final AdRequest adRequest;

    public AdRequestHolder(final AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public final AdRequest getAdRequest() {
        return adRequest;
    }
}
