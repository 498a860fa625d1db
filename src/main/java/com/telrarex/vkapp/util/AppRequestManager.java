package com.telrarex.vkapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Extends base request manager for glide
 */
public class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide _glide, Lifecycle _lifecycle,
                             RequestManagerTreeNode _treeNode, Context _context) {
        super(_glide, _lifecycle, _treeNode, _context);
    }

    @Override
    public RequestBuilder as(Class _resourceClass) {
        return this.asType(_resourceClass);
    }

    @Override
    public RequestBuilder load(String _string) {
        return this.loadString(_string);
    }

    @Override
    protected void setRequestOptions(RequestOptions _requestOptions) {
        // Options that are already AppRequestOptions pass through unchanged, and any other options
        // are first merged into a new AppRequestOptions, so the stored options always have the
        // subclass type.
        if (_requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(_requestOptions);
        } else {
            super.setRequestOptions((new AppRequestOptions()).applyOptions(_requestOptions));
        }
    }

    public AppRequestBuilder<Drawable> loadString(String _string) {
        return (AppRequestBuilder)super.load(_string);
    }

    /**
     * Every typed request made here is an AppRequestBuilder that shares this manager, its glide
     * instance and its context.
     */
    public <ResourceType> AppRequestBuilder<ResourceType> asType(Class<ResourceType> _resourceClass) {
        return new AppRequestBuilder(this.glide, this, _resourceClass, this.context);
    }

    /**
     * The cast holds only if the base asBitmap() builds through asType, which this class overrides.
     */
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder)super.asBitmap();
    }

    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder)super.asDrawable();
    }
}
