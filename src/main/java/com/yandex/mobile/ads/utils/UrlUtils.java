package com.yandex.mobile.ads.utils;

import android.text.TextUtils;

import java.net.URI;

public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * Trims the URL and resolves its "." and ".." path segments; a URL that doesn't parse is only
     * trimmed.
     */
    public static String resolve(final String url) {
        if (url == null) {
            return null;
        }
        final String trimmed = url.trim();
        try {
            return new URI(trimmed).normalize().toString();
        } catch (Exception e) {
            return trimmed;
        }
    }

    public static boolean isEmpty(final String url) {
        return TextUtils.isEmpty(url);
    }

    public static boolean isHttp(final String url) {
        final String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
