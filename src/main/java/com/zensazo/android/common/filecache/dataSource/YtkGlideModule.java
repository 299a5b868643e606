/*
 * Configures Glide to keep its disk cache in the app's internal cache directory, using Glide's
 * disk cache executor, and to fetch every GlideUrl through an OkHttp client built by ApiClient.
 */
package com.zensazo.android.common.filecache.dataSource;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

import unnamed.ApiClient;

public class YtkGlideModule implements GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCacheExecutor(GlideExecutor.newDiskCacheExecutor());
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context));
    }

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        // replace swaps out Glide's default GlideUrl-to-InputStream loader, so image requests go
        // through this OkHttp client instead of Glide's own network stack.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ApiClient.buildClient().build()));
    }
}
