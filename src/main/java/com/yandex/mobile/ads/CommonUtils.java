package com.yandex.mobile.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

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
            editor.clear();
        } else {
            editor.putLong(KEY_TIMESTAMP, record.getTimestamp()).putString(KEY_LABEL, record.getLabel());
        }
        editor.apply();
    }

    public static List<String> asList(final String[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static int parseInt(final String value) {
        try {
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
            connection.setRequestProperty("User-Agent", userAgent);
        }
    }

    public static void closeConnection(final HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
