/*
 * Holds a list of Request objects and a string header map, and carries both across Android
 * Parcels. writeToParcel writes the list, then the header count, then each key followed by its
 * value. The Parcel constructor reads them back in that same order, so the two methods must change
 * together. CREATOR is the hook the framework uses to rebuild instances.
 */
package com.yandex.mobile.ads.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Payload implements Parcelable {
    public static final Creator<Payload> CREATOR = new Creator<Payload>() {

        @Override
        public final Payload createFromParcel(final Parcel in) {
            return new Payload(in);
        }

        @Override
        public final Payload[] newArray(final int size) {
            return new Payload[size];
        }
    };

    private final List<Request> items;
    private final Map<String, String> headers;

    protected Payload(final Parcel in) {
        this.items = new ArrayList<>();
        // Request is Serializable rather than Parcelable, so the list items go through the
        // Parcel's Serializable path. Request's class loader is passed so those items can be
        // resolved.
        in.readList(items, Request.class.getClassLoader());
        final int mapSize = in.readInt();
        // Sizing the map by the stored count avoids rehashing while reading. A count of zero gives
        // an empty map.
        this.headers = new HashMap<>(mapSize);
        for (int i = 0; i < mapSize; i++) {
            headers.put(in.readString(), in.readString());
        }
    }

    /**
     * Stores the given list and map as they are, without copying. writeToParcel calls
     * headers.size(), so headers must be non-null by then.
     */
    public Payload(List<Request> items, Map<String, String> headers) {
        this.items = items;
        this.headers = headers;
    }

    public final List<Request> getItems() {
        return items;
    }

    public final Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeList(items);
        dest.writeInt(headers.size());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }
}
