/*
 * Callback that receives a URL once it has been resolved.
 */
package com.yandex.mobile.ads.tracking;

public interface ResolvedUrlListener {

    void onUrl(String url);

}
