package com.zensazo.android.common.filecache.dataSource;

import java.io.InputStream;

import unnamed.CacheExecutors;
import unnamed.FileCacheFactory;
import unnamed.HttpClients;
import unnamed.HttpStreamLoaderFactory;
import unnamed.ImageLoaderBuilder;
import unnamed.ImageLoaderRegistry;
import unnamed.ImageModule;
import unnamed.ImageUrl;

/**
 * Image loader setup: disk caching on its own executor with a file cache, and HTTP loading for
 * ImageUrl.
 */
public class YtkGlideModule implements ImageModule {
    @Override
    public final void applyOptions(ImageLoaderBuilder builder) {
        builder.diskCacheService = CacheExecutors.newDiskCacheExecutor();
        builder.diskCacheFactory = new FileCacheFactory();
    }

    @Override
    public final void registerComponents(ImageLoaderRegistry registry) {
        // ImageUrl models load as InputStreams; one HTTP client is built here and handed to the
        // factory.
        registry.register(ImageUrl.class, InputStream.class, new HttpStreamLoaderFactory(HttpClients.newBuilder().build()));
    }
}
