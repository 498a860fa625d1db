package com.telrarex.vkapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.d.m;
import com.bumptech.glide.d_2;

/**
 * Extends base request manager for glide
 */
public class AppRequestManager extends com.bumptech.glide.k {

    public AppRequestManager(d_2 _glide, com.bumptech.glide.d.h _lifecycle,
                             m _requestTracker, Context _context) {
        super(_glide, _lifecycle, _requestTracker, _context);
    }

    @Override
    public com.bumptech.glide.j a(Class _resourceClass) {
        return this.asType(_resourceClass);
    }

    @Override
    public com.bumptech.glide.j a(String _string) {
        return this.loadString(_string);
    }

    @Override
    protected void a(com.bumptech.glide.g.g _requestOptions) {
        // Options that are already AppRequestOptions pass through unchanged, and any other options
        // are first merged into a new AppRequestOptions, so the stored options always have the
        // subclass type.
        if (_requestOptions instanceof AppRequestOptions) {
            super.a(_requestOptions);
        } else {
            super.a((new AppRequestOptions()).applyOptions(_requestOptions));
        }
    }

    public AppRequestBuilder<Drawable> loadString(String _string) {
        return (AppRequestBuilder)super.a(_string);
    }

    /**
     * Every typed request made here is an AppRequestBuilder that shares this manager, its glide
     * instance a and its context b.
     */
    public <ResourceType> AppRequestBuilder<ResourceType> asType(Class<ResourceType> _resourceClass) {
        return new AppRequestBuilder(this.a, this, _resourceClass, this.b);
    }

    @Override
    public com.bumptech.glide.j f() {
        return this.asBitmap();
    }

    @Override
    public com.bumptech.glide.j g() {
        return this.asDrawable();
    }

    /**
     * The cast holds only if the base f() builds through asType, which this class overrides.
     */
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder)super.f();
    }

    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder)super.g();
    }
}
