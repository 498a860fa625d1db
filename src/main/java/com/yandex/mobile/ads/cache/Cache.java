package com.yandex.mobile.ads.cache;

import com.android.volley.NetworkResponse;

/**
 * Turns a network response into the value it carries, or null when it holds none.
 */
public interface Cache<T> {

    T parse(NetworkResponse response);
}
