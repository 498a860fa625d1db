/*
 * A Serializable description of one request: a URL, a header map, and optional include and exclude
 * lists of strings. It is built only through RequestBuilder. The builder's constructor fixes the
 * URL and headers, and chained setters add the two lists, which stay null if never set. equals and
 * hashCode cover all four fields, and a null list is equal only to another null list.
 */
package com.yandex.mobile.ads.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Request implements Serializable {
    /**
     * A fixed serialVersionUID lets Java serialization match stored instances against this class
     * as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private final String url;
    private final Map<String, String> headers;
    private final List<String> includes;
    private final List<String> excludes;

    /**
     * Copies references from the builder, not the collections themselves. Later changes to the
     * passed map or lists therefore show through in this request.
     */
    private Request(final RequestBuilder builder) {
        this.url = builder.url;
        this.headers = builder.headers;
        this.includes = builder.includes;
        this.excludes = builder.excludes;
    }

    public final String getUrl() {
        return url;
    }

    public final Map<String, String> getHeaders() {
        return headers;
    }

    public final List<String> getIncludes() {
        return includes;
    }

    public final List<String> getExcludes() {
        return excludes;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Request request = (Request)o;
        // url and headers are compared without null checks, so both must be non-null for equals
        // and hashCode. includes and excludes may be null.
        if (!url.equals(request.url)) {
            return false;
        }
        if (!headers.equals(request.headers)) {
            return false;
        }
        if (includes != null ? !includes.equals(request.includes) : request.includes != null) {
            return false;
        }
        return excludes != null ? excludes.equals(request.excludes) : request.excludes == null;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiply-by-31 scheme in the same order equals checks
        // them. A null list contributes 0.
        int result = url.hashCode();
        result = 31 * result + headers.hashCode();
        result = 31 * result + (includes != null ? includes.hashCode() : 0);
        result = 31 * result + (excludes != null ? excludes.hashCode() : 0);
        return result;
    }

    /**
     * url and headers are final and set once in the constructor. The setters return this so calls
     * can be chained before build.
     */
    public static final class RequestBuilder {
        private final String url;
        private final Map<String, String> headers;

        private List<String> includes;
        private List<String> excludes;

        public RequestBuilder(final String url, final Map<String, String> headers) {
            this.url = url;
            this.headers = headers;
        }

        public final RequestBuilder setIncludes(final List<String> includes) {
            this.includes = includes;
            return this;
        }

        public final RequestBuilder setExcludes(final List<String> excludes) {
            this.excludes = excludes;
            return this;
        }

        public final Request build() {
            return new Request(this);
        }
    }

}
