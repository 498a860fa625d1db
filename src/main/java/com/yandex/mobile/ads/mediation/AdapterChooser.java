/*
 * Walks the payload's request items in order and turns the first one whose URL names a loadable
 * class of the expected type into an AdapterResult. The index field persists between calls, so
 * each select resumes after the last item tried and never revisits one. Failures along the way are
 * reported through the EventReporter.
 */
package com.yandex.mobile.ads.mediation;

import android.content.Context;

import com.yandex.mobile.ads.mediation.reporting.EventReporter;
import com.yandex.mobile.ads.model.Payload;
import com.yandex.mobile.ads.model.Request;
import com.yandex.mobile.ads.utils.ReflectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdapterChooser<T> implements AdapterSelector<T> {

    /**
     * Position of the next item to try; it only grows, so once it reaches the item count every
     * later call returns null.
     */
    private int index;
    private final Payload payload;
    private final AdapterParams adapterParams;
    private final EventReporter eventReporter;
    private Class<T> adapterClass;

    public AdapterChooser(Payload payload, AdapterParams adapterParams, EventReporter eventReporter, Class<T> adapterClass) {
        this(payload, adapterParams, eventReporter);
        this.adapterClass = adapterClass;
    }

    public AdapterChooser(Payload payload, AdapterParams adapterParams, EventReporter eventReporter) {
        this.payload = payload;
        this.adapterParams = adapterParams;
        this.eventReporter = eventReporter;
    }

    @Override
    public final AdapterResult<T> select(Context context) {
        return chooseAdapter(context, adapterClass);
    }

    private void reportFailure(Context context, Request info, String reason) {
        Map<String, Object> data = new HashMap<>();
        data.put("reason", reason);
        eventReporter.reportError(context, info, data);
    }

    public final AdapterResult<T> chooseAdapter(Context context, Class<T> adapterClass) {
        AdapterResult<T> result = null;
        List<Request> items = payload.getItems();
        // Example: for items A, B, C where A's class is missing, A is reported as
        // could_not_create_adapter, B is built, and index is left at 2 so the next call starts at
        // C.
        while (result == null && index < items.size()) {
            Request info = items.get(index++);
            String adapterClassName = info.getUrl();
            try {
                // The item's URL serves as a fully qualified class name and is instantiated with
                // no arguments; a class whose instance is not a T fails the cast and is reported
                // as does_not_conform_to_protocol.
                T adapter = adapterClass.cast(ReflectionUtils.newInstance(Class.forName(adapterClassName), new Object[0]));
                if (adapter != null) {
                    result = new AdapterResult<>(adapter, info, adapterParams);
                }
            } catch (ClassNotFoundException e) {
                reportFailure(context, info, "could_not_create_adapter");
            } catch (ClassCastException e) {
                reportFailure(context, info, "does_not_conform_to_protocol");
            } catch (Exception e) {
            }
        }
        return result;
    }

}
