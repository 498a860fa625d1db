package com.telrarex.vkapp.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Extended request builder for glide
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    AppRequestBuilder(Class<TranscodeType> _transcodeClass, RequestBuilder<?> _other) {
        super(_transcodeClass, _other);
    }

    AppRequestBuilder(Glide _glide, RequestManager _requestManager,
                      Class<TranscodeType> _transcodeClass, Context _context) {
        super(_glide, _requestManager, _transcodeClass, _context);
    }

    /**
     * Overrides forward to the typed methods below, so the builder chain keeps returning
     * AppRequestBuilder.
     */
    @Override
    public RequestBuilder apply(RequestOptions _options) {
        return this.applyOptions(_options);
    }

    @Override
    public RequestBuilder load(Object _model) {
        return this.loadObject(_model);
    }

    @Override
    public RequestBuilder load(String _string) {
        return this.loadString(_string);
    }

    @Override
    public RequestBuilder clone() {
        return this.cloneBuilder();
    }

    public AppRequestBuilder<TranscodeType> applyOptions(RequestOptions _options) {
        // The cast relies on the base returning this builder or a copy made from it.
        return (AppRequestBuilder)super.apply(_options);
    }

    public AppRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> _transitionOptions) {
        return (AppRequestBuilder)super.transition(_transitionOptions);
    }

    public AppRequestBuilder<TranscodeType> loadObject(Object _model) {
        return (AppRequestBuilder)super.load(_model);
    }

    public AppRequestBuilder<TranscodeType> loadString(String _string) {
        return (AppRequestBuilder)super.load(_string);
    }

    /**
     * Builds the File-typed builder from this one and then applies DOWNLOAD_ONLY_OPTIONS as its
     * options.
     */
    @Override
    protected RequestBuilder getDownloadOnlyRequest() {
        return this.asFile();
    }

    protected AppRequestBuilder<File> asFile() {
        // The copy constructor takes its state from this builder, and then DOWNLOAD_ONLY_OPTIONS is
        // applied as the options for File loads.
        return (new AppRequestBuilder(File.class, this)).applyOptions(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Used by clone(), so every copy is produced by the same base call.
     */
    public AppRequestBuilder<TranscodeType> cloneBuilder() {
        return (AppRequestBuilder)super.clone();
    }
}
