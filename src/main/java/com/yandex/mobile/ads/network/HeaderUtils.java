/*
 * Reads typed values out of a header map keyed by ParamKey names: raw strings, booleans, ints and
 * comma-separated lists. getList splits a value on commas, URL-decodes each piece as UTF-8 and
 * hands it to a Parser. getStringList is the case where the parser returns each piece unchanged.
 */
package com.yandex.mobile.ads.network;

import android.text.TextUtils;

import com.yandex.mobile.ads.ParamKey;
import com.yandex.mobile.ads.CommonUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HeaderUtils {

    public static String getValue(final Map<String, String> headers, final ParamKey key) {
        return headers.get(key.getName());
    }

    public static <T> List<T> getList(final Map<String, String> headers,
                                      final ParamKey key,
                                      final Parser<T> parser) {
        final List<T> result = new ArrayList<>();
        final String rawValue = getValue(headers, key);
        // A missing or empty header gives an empty list, never null.
        if (!TextUtils.isEmpty(rawValue)) {
            final List<String> array = CommonUtils.asList(rawValue.split(","));
            for (String rawItem : array) {
                try {
                    // Pieces whose decoding or parsing throws are dropped silently. For example,
                    // "a,%zz,b" with the string parser yields [a, b], because "%zz" is not a valid
                    // escape. URLDecoder also turns '+' into a space.
                    final T item = parser.parse(URLDecoder.decode(rawItem, "UTF-8"));
                    result.add(item);
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    public static boolean getBoolean(final Map<String, String> headers, final ParamKey key) {
        final String rawValue = getValue(headers, key);
        // A missing header gives false. Otherwise Boolean.parseBoolean is true only for "true",
        // ignoring case.
        return rawValue != null && Boolean.parseBoolean(rawValue);
    }

    public static int getInt(final Map<String, String> headers, final ParamKey key) {
        final String rawValue = getValue(headers, key);
        return CommonUtils.parseInt(rawValue);
    }

    public static List<String> getStringList(final Map<String, String> headers,
                                             final ParamKey key) {
        return getList(headers, key, new Parser<String>() {
            @Override
            public String parse(final String raw) {
                return raw;
            }
        });
    }

    /**
     * Converts one decoded list item. If parse throws, getList skips that item.
     */
    public interface Parser<T> {
        T parse(String raw);
    }
}
