/*
 * Yields the next adapter to try; AdapterLoader treats a null result as no adapters left.
 */
package com.yandex.mobile.ads.mediation;

import android.content.Context;

public interface AdapterSelector<T> {

    AdapterResult<T> select(Context context);

}
