package com.telrarex.vkapp.util;

import android.content.Context;

import com.bumptech.glide.d_2;

import java.io.File;

/**
 * Extended request builder for glide
 */
public class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.j<TranscodeType> implements Cloneable {

    AppRequestBuilder(Class<TranscodeType> _transcodeClass, com.bumptech.glide.j<?> _other) {
        super(_transcodeClass, _other);
    }

    AppRequestBuilder(d_2 _glide, com.bumptech.glide.k _requestManager,
                      Class<TranscodeType> _transcodeClass, Context _context) {
        super(_glide, _requestManager, _transcodeClass, _context);
    }

    /**
     * Overrides forward to the typed methods below, so the builder chain keeps returning
     * AppRequestBuilder.
     */
    @Override
    public com.bumptech.glide.j a(com.bumptech.glide.g.g _options) {
        return this.applyOptions(_options);
    }

    @Override
    public com.bumptech.glide.j a(com.bumptech.glide.l _transitionOptions) {
        return this.transition(_transitionOptions);
    }

    @Override
    public com.bumptech.glide.j a(Object _model) {
        return this.loadObject(_model);
    }

    @Override
    public com.bumptech.glide.j a(String _string) {
        return this.loadString(_string);
    }

    @Override
    public com.bumptech.glide.j b() {
        return this.cloneBuilder();
    }

    public AppRequestBuilder<TranscodeType> applyOptions(com.bumptech.glide.g.g _options) {
        // The cast relies on the base returning this builder or a copy made from it.
        return (AppRequestBuilder)super.a(_options);
    }

    public AppRequestBuilder<TranscodeType> transition(com.bumptech.glide.l<?, ? super TranscodeType> _transitionOptions) {
        return (AppRequestBuilder)super.a(_transitionOptions);
    }

    public AppRequestBuilder<TranscodeType> loadObject(Object _model) {
        return (AppRequestBuilder)super.a(_model);
    }

    public AppRequestBuilder<TranscodeType> loadString(String _string) {
        return (AppRequestBuilder)super.a(_string);
    }

    /**
     * Builds the File-typed builder from this one and then applies the field a as its options.
     */
    @Override
    protected com.bumptech.glide.j c() {
        return this.asFile();
    }

    @Override
    public Object clone() {
        return this.cloneBuilder();
    }

    protected AppRequestBuilder<File> asFile() {
        // The copy constructor takes its state from this builder, and then a is applied as the
        // options for File loads.
        return (new AppRequestBuilder(File.class, this)).applyOptions(a);
    }

    /**
     * Used by both b() and clone(), so every copy is produced by the same base call.
     */
    public AppRequestBuilder<TranscodeType> cloneBuilder() {
        return (AppRequestBuilder)super.b();
    }
}
