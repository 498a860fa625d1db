/*
 * Contract for a config that can report staleness and be rebuilt from a network response.
 */
package com.yandex.mobile.ads.config;

import com.android.volley.NetworkResponse;

public interface ConfigSource<T> {

    boolean isExpired();

    T load(NetworkResponse response);

}
