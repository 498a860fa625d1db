package com.yandex.mobile.ads.tracking;

/**
 * Receives a URL after UrlTracker has resolved it, on the tracker's worker thread.
 */
public interface UrlTrackListener2 {

    void onUrl(String url);

}
