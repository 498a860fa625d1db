/*
 * Forwards Glide's setup calls to one CustomCachingGlideModule instance and supplies a request
 * manager factory that builds AppRequestManager objects. Glide calls applyOptions to configure its
 * builder before registerComponents receives the built Glide and its registry. Both calls reach
 * the same held module, so any state that module keeps between them carries over.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.telrarex.vkapp.util.AppRequestManager;
import com.telrarex.vkapp.util.CustomCachingGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Glide loads this class by name to find the app's module and request manager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * A single instance serves applyOptions, registerComponents and isManifestParsingEnabled
     * alike.
     */
    private final CustomCachingGlideModule appGlideModule = new CustomCachingGlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module class is excluded.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle,
                                        RequestManagerTreeNode treeNode, Context context) {
                // Each call makes a new AppRequestManager for the given lifecycle and tree node,
                // and build returns it as a RequestManager.
                return new AppRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
