/*
 * Glide request options whose every fluent call hands back an AppRequestOptions, so chained calls
 * keep the subclass type. Each base method is overridden to forward to a final named method. That
 * named method calls the base version through super and casts the result; because it calls super
 * and not this, the override and the named method never loop. The casts rely on the base returning
 * either this instance or a clone of it, and a clone made through super.clone keeps the runtime
 * class. AppRequestManager wraps any plain options it receives in a new instance of this class
 * through applyOptions.
 */
package com.telrarex.vkapp.util;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Extends default request options for glide
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
    /**
     * super.clone reaches the base clone, not the override of clone() below, so the copy is made
     * once and its class stays AppRequestOptions.
     */
    public final AppRequestOptions cloneOptions() {
        return (AppRequestOptions)super.clone();
    }

    public final AppRequestOptions optionalCenterCropOptions() {
        return (AppRequestOptions)super.optionalCenterCrop();
    }

    public final AppRequestOptions optionalFitCenterOptions() {
        return (AppRequestOptions)super.optionalFitCenter();
    }

    public final AppRequestOptions optionalCenterInsideOptions() {
        return (AppRequestOptions)super.optionalCenterInside();
    }

    /**
     * Base lock marks these options as locked, after which the base class refuses further changes
     * to this same instance.
     */
    public final AppRequestOptions lockOptions() {
        return (AppRequestOptions)super.lock();
    }

    /**
     * With auto-clone on, later changes are made on copies, so a shared locked instance is left as
     * it is.
     */
    public final AppRequestOptions autoCloneOptions() {
        return (AppRequestOptions)super.autoClone();
    }

    /**
     * Callers holding the base type get the same subclass copy as callers of cloneOptions.
     */
    @Override
    public RequestOptions clone() {
        return this.cloneOptions();
    }

    @Override
    public RequestOptions sizeMultiplier(float _sizeMultiplier) {
        return this.setSizeMultiplier(_sizeMultiplier);
    }

    @Override
    public RequestOptions placeholder(int _placeholderResourceId) {
        return this.setPlaceholderRes(_placeholderResourceId);
    }

    /**
     * Both sizes pass to the base override unchanged; no range is checked here.
     */
    @Override
    public RequestOptions override(int _overrideWidth, int _overrideHeight) {
        return this.setOverrideSize(_overrideWidth, _overrideHeight);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy _downsampleStrategy) {
        return this.setDownsample(_downsampleStrategy);
    }

    @Override
    public RequestOptions set(Option _option, Object _value) {
        return this.setOption(_option, _value);
    }

    @Override
    public RequestOptions transform(Transformation _transformation) {
        return this.setTransformation(_transformation);
    }

    @Override
    public RequestOptions apply(RequestOptions _options) {
        return this.applyOptions(_options);
    }

    @Override
    public RequestOptions priority(Priority _priority) {
        return this.setPriority(_priority);
    }

    @Override
    public RequestOptions useAnimationPool(boolean _useAnimationPool) {
        return this.setUseAnimationPool(_useAnimationPool);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy _diskCacheStrategy) {
        return this.setDiskCacheStrategy(_diskCacheStrategy);
    }

    @Override
    public RequestOptions signature(Key _signature) {
        return this.setSignature(_signature);
    }

    /**
     * The raw Class goes to setResourceClass, which accepts a class of any type.
     */
    @Override
    public RequestOptions decode(Class _resourceClass) {
        return this.setResourceClass(_resourceClass);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean _skip) {
        return this.setSkipMemoryCache(_skip);
    }

    public final AppRequestOptions setSizeMultiplier(float _sizeMultiplier) {
        return (AppRequestOptions)super.sizeMultiplier(_sizeMultiplier);
    }

    public final AppRequestOptions setPlaceholderRes(int _placeholderResourceId) {
        return (AppRequestOptions)super.placeholder(_placeholderResourceId);
    }

    public final AppRequestOptions setOverrideSize(int _overrideWidth, int _overrideHeight) {
        return (AppRequestOptions)super.override(_overrideWidth, _overrideHeight);
    }

    public final AppRequestOptions setDownsample(DownsampleStrategy _downsampleStrategy) {
        return (AppRequestOptions)super.downsample(_downsampleStrategy);
    }

    /**
     * The generic T ties the value type to the option, which the untyped override on set(Option,
     * Object) cannot check.
     */
    public final <T> AppRequestOptions setOption(Option<T> _option, T _value) {
        return (AppRequestOptions)super.set(_option, _value);
    }

    /**
     * Only Bitmap transformations are accepted through this named method, while the override above
     * takes any Transformation.
     */
    public final AppRequestOptions setTransformation(Transformation<Bitmap> _transformation) {
        return (AppRequestOptions)super.transform(_transformation);
    }

    /**
     * Base apply merges the given options into these; AppRequestManager.setRequestOptions uses
     * this on a fresh instance to turn plain options into this class.
     */
    public final AppRequestOptions applyOptions(RequestOptions _options) {
        return (AppRequestOptions)super.apply(_options);
    }

    public final AppRequestOptions setPriority(Priority _priority) {
        return (AppRequestOptions)super.priority(_priority);
    }

    public final AppRequestOptions setDiskCacheStrategy(DiskCacheStrategy _diskCacheStrategy) {
        return (AppRequestOptions)super.diskCacheStrategy(_diskCacheStrategy);
    }

    public final AppRequestOptions setSignature(Key _signature) {
        return (AppRequestOptions)super.signature(_signature);
    }

    public final AppRequestOptions setResourceClass(Class<?> _resourceClass) {
        return (AppRequestOptions)super.decode(_resourceClass);
    }

    public final AppRequestOptions setUseAnimationPool(boolean _useAnimationPool) {
        return (AppRequestOptions)super.useAnimationPool(_useAnimationPool);
    }

    /**
     * Like the other optional scaling overrides, this forwards to its named method, which calls
     * the base version.
     */
    @Override
    public RequestOptions optionalCenterCrop() {
        return this.optionalCenterCropOptions();
    }

    public final AppRequestOptions setSkipMemoryCache(boolean _skip) {
        return (AppRequestOptions)super.skipMemoryCache(_skip);
    }

    @Override
    public RequestOptions optionalFitCenter() {
        return this.optionalFitCenterOptions();
    }

    @Override
    public RequestOptions optionalCenterInside() {
        return this.optionalCenterInsideOptions();
    }

    @Override
    public RequestOptions lock() {
        return this.lockOptions();
    }

    @Override
    public RequestOptions autoClone() {
        return this.autoCloneOptions();
    }
}
