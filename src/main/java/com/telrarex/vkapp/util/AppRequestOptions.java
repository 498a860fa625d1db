package com.telrarex.vkapp.util;

import android.graphics.Bitmap;

import com.bumptech.glide.c.m;
import com.bumptech.glide.h_2;

/**
 * Extends default request options for glide
 */
public final class AppRequestOptions extends com.bumptech.glide.g.g implements Cloneable {
    /**
     * Each typed wrapper calls the base method and casts back to AppRequestOptions, so chained
     * calls keep the subclass type for the caller.
     */
    public final AppRequestOptions cloneOptions() {
        return (AppRequestOptions)super.a();
    }

    public final AppRequestOptions lockOptions() {
        return (AppRequestOptions)super.d();
    }

    public final AppRequestOptions autoCloneOptions() {
        return (AppRequestOptions)super.e();
    }

    public final AppRequestOptions duplicateOptions() {
        return (AppRequestOptions)super.f();
    }

    public final AppRequestOptions copyOptions() {
        return (AppRequestOptions)super.g();
    }

    public final AppRequestOptions snapshotOptions() {
        return (AppRequestOptions)super.h();
    }

    /**
     * Each base override forwards to its typed wrapper, so a call through the base type and a call
     * through the named method take the same path.
     */
    @Override
    public com.bumptech.glide.g.g a() {
        return this.cloneOptions();
    }

    @Override
    public com.bumptech.glide.g.g a(float _sizeMultiplier) {
        return this.setSizeMultiplier(_sizeMultiplier);
    }

    @Override
    public com.bumptech.glide.g.g a(int _placeholderResourceId) {
        return this.setPlaceholderRes(_placeholderResourceId);
    }

    @Override
    public com.bumptech.glide.g.g a(int _overrideWidth, int _overrideHeight) {
        return this.setOverrideSize(_overrideWidth, _overrideHeight);
    }

    @Override
    public com.bumptech.glide.g.g a(com.bumptech.glide.c.d.a.j _downsampleStrategy) {
        return this.setDownsample(_downsampleStrategy);
    }

    @Override
    public com.bumptech.glide.g.g a(com.bumptech.glide.c.i _option, Object _value) {
        return this.setOption(_option, _value);
    }

    @Override
    public com.bumptech.glide.g.g a(m _transformation) {
        return this.setTransformation(_transformation);
    }

    @Override
    public com.bumptech.glide.g.g a(com.bumptech.glide.g.g _options) {
        return this.applyOptions(_options);
    }

    @Override
    public com.bumptech.glide.g.g a(h_2 _transition) {
        return this.setTransition(_transition);
    }

    @Override
    public com.bumptech.glide.g.g a(boolean _cacheable) {
        return this.setCacheable(_cacheable);
    }

    @Override
    public com.bumptech.glide.g.g b(com.bumptech.glide.c.b.i _diskCacheStrategy) {
        return this.setDiskCacheStrategy(_diskCacheStrategy);
    }

    @Override
    public com.bumptech.glide.g.g b(com.bumptech.glide.c.h _priority) {
        return this.setPriority(_priority);
    }

    @Override
    public com.bumptech.glide.g.g b(Class _resourceClass) {
        return this.setResourceClass(_resourceClass);
    }

    @Override
    public com.bumptech.glide.g.g b(boolean _isAnimationEnabled) {
        return this.setAnimated(_isAnimationEnabled);
    }

    /**
     * The cast holds only while the base method returns this object or a copy of it of the same
     * runtime class.
     */
    public final AppRequestOptions setSizeMultiplier(float _sizeMultiplier) {
        return (AppRequestOptions)super.a(_sizeMultiplier);
    }

    public final AppRequestOptions setPlaceholderRes(int _placeholderResourceId) {
        return (AppRequestOptions)super.a(_placeholderResourceId);
    }

    public final AppRequestOptions setOverrideSize(int _overrideWidth, int _overrideHeight) {
        return (AppRequestOptions)super.a(_overrideWidth, _overrideHeight);
    }

    public final AppRequestOptions setDownsample(com.bumptech.glide.c.d.a.j _downsampleStrategy) {
        return (AppRequestOptions)super.a(_downsampleStrategy);
    }

    /**
     * The generic T ties the value type to the option, which the untyped override on a(Option,
     * Object) cannot check.
     */
    public final <T> AppRequestOptions setOption(com.bumptech.glide.c.i<T> _option, T _value) {
        return (AppRequestOptions)super.a(_option, _value);
    }

    /**
     * Only Bitmap transformations are accepted through this named method, while the override above
     * takes any m.
     */
    public final AppRequestOptions setTransformation(m<Bitmap> _transformation) {
        return (AppRequestOptions)super.a(_transformation);
    }

    /**
     * Merges the given options into this one and returns the result typed as AppRequestOptions.
     */
    public final AppRequestOptions applyOptions(com.bumptech.glide.g.g _options) {
        return (AppRequestOptions)super.a(_options);
    }

    public final AppRequestOptions setTransition(h_2 _transition) {
        return (AppRequestOptions)super.a(_transition);
    }

    public final AppRequestOptions setDiskCacheStrategy(com.bumptech.glide.c.b.i _diskCacheStrategy) {
        return (AppRequestOptions)super.b(_diskCacheStrategy);
    }

    public final AppRequestOptions setPriority(com.bumptech.glide.c.h _priority) {
        return (AppRequestOptions)super.b(_priority);
    }

    public final AppRequestOptions setResourceClass(Class<?> _resourceClass) {
        return (AppRequestOptions)super.b(_resourceClass);
    }

    public final AppRequestOptions setCacheable(boolean _cacheable) {
        return (AppRequestOptions)super.a(_cacheable);
    }

    /**
     * clone() goes through cloneOptions so copies come back as AppRequestOptions and not as a
     * plain base object.
     */
    @Override
    public Object clone() {
        return this.cloneOptions();
    }

    @Override
    public com.bumptech.glide.g.g d() {
        return this.lockOptions();
    }

    public final AppRequestOptions setAnimated(boolean _isAnimationEnabled) {
        return (AppRequestOptions)super.b(_isAnimationEnabled);
    }

    @Override
    public com.bumptech.glide.g.g e() {
        return this.autoCloneOptions();
    }

    @Override
    public com.bumptech.glide.g.g f() {
        return this.duplicateOptions();
    }

    @Override
    public com.bumptech.glide.g.g g() {
        return this.copyOptions();
    }

    @Override
    public com.bumptech.glide.g.g h() {
        return this.snapshotOptions();
    }
}
