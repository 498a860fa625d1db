/*
 * Holds the location and context tags of one ad request. The list is stored as given, so later
 * changes the caller makes to it show through getContextTags.
 */
package com.yandex.mobile.ads;

import android.location.Location;

import java.util.List;

public final class AdRequest {

    private final Location location;
    private final List<String> contextTags;

    public AdRequest(final Location location, final List<String> contextTags) {
        this.location = location;
        this.contextTags = contextTags;
    }

    public final Location getLocation() {
        return location;
    }

    public final List<String> getContextTags() {
        return contextTags;
    }
}
