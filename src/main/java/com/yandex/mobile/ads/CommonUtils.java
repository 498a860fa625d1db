/*
 * Static helpers for the ad library: a saved config record in private shared preferences, lenient
 * integer parsing, HTTP connection setup and teardown, and screen checks. The screen checks decide
 * whether an ad size fits an orientation and which orientation constant to request. loadConfig and
 * saveConfig share one preference file and its keys, so a saved record reads back with the same
 * timestamp. Saving null clears the file, after which loadConfig returns null.
 */
package com.yandex.mobile.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.yandex.mobile.ads.model.Record;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CommonUtils {

    private static final String CONFIG_PREFS = "com.yandex.mobile.ads.config";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_LABEL = "label";

    private CommonUtils() {
    }

    public static Record loadConfig(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        // The timestamp key marks that a record was saved. A label saved as null reads back as
        // null.
        if (!prefs.contains(KEY_TIMESTAMP)) {
            return null;
        }
        return new Record.RecordBuilder()
                .setTimestamp(prefs.getLong(KEY_TIMESTAMP, 0))
                .setLabel(prefs.getString(KEY_LABEL, null))
                .build();
    }

    public static void saveConfig(final Context context, final Record record) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE).edit();
        if (record == null) {
            // Clearing removes the timestamp key along with everything else, which makes the next
            // loadConfig return null.
            editor.clear();
        } else {
            editor.putLong(KEY_TIMESTAMP, record.getTimestamp()).putString(KEY_LABEL, record.getLabel());
        }
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediate loadConfig already sees the change.
        editor.apply();
    }

    public static List<String> asList(final String[] items) {
        // Copies into an ArrayList so the result can grow, unlike the fixed-size list from
        // Arrays.asList.
        return new ArrayList<>(Arrays.asList(items));
    }

    public static int parseInt(final String value) {
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. Null, empty, "4.2" and values
            // outside the int range all give 0.
            return value != null ? Integer.parseInt(value.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isApiLevelAtLeast(final int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    public static void configure(final HttpURLConnection connection) {
        connection.setUseCaches(false);
        final String userAgent = System.getProperty("http.agent");
        if (userAgent != null) {
            // Sends the platform's default agent string when the system property exists; otherwise
            // the connection keeps its own.
            connection.setRequestProperty("User-Agent", userAgent);
        }
    }

    public static void closeConnection(final HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public static boolean isPortraitSupported(final Activity activity, final AdSize adSize) {
        return fits(activity, adSize, true);
    }

    public static boolean isLandscapeSupported(final Activity activity, final AdSize adSize) {
        return fits(activity, adSize, false);
    }

    /**
     * Whether the ad, in dp, fits the screen held in the given orientation.
     */
    private static boolean fits(final Activity activity, final AdSize adSize, final boolean portrait) {
        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The short and long sides are taken from the screen regardless of how the device is held
        // now. For example, a 1080x1920 screen at density 3 with a 320x50 ad gives 960x150 px,
        // which fits portrait because 960 <= 1080 and 150 <= 1920.
        final int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        final int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        final float width = adSize.getWidth() * metrics.density;
        final float height = adSize.getHeight() * metrics.density;
        // For landscape the sides swap: the width is checked against the long side and the height
        // against the short side.
        return portrait ? width <= shortSide && height <= longSide : width <= longSide && height <= shortSide;
    }

    /**
     * Already in landscape: either landscape, so the screen is not turned over.
     */
    public static int getLandscapeOrientation(final int currentOrientation) {
        return currentOrientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    public static int getPortraitOrientation(final int currentOrientation) {
        // When the device is already portrait, sensor portrait allows either upright or
        // upside-down portrait. Otherwise a fixed portrait is requested.
        return currentOrientation == Configuration.ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
