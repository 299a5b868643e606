/*
 * Glide ModelLoader for Uris whose scheme is file, android.resource or content. Each load is keyed
 * by the Uri alone and fetched by a FetcherFactory. The three nested factories each serve as both
 * Glide's ModelLoaderFactory and the FetcherFactory: build returns a loader bound to the factory
 * itself, and buildFetcher opens the Uri through the factory's ContentResolver as an
 * AssetFileDescriptor, a ParcelFileDescriptor or an InputStream.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/*
 * 处理 Uri
 */

public final class UriModelLoader<Data> implements ModelLoader<Uri, Data> {
    @Override
    public final ModelLoader.LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
        // Width, height and options affect neither the key nor the fetcher, so one Uri always
        // yields the same ObjectKey.
        return new ModelLoader.LoadData<>(new ObjectKey(uri), fetcherFactory.buildFetcher(uri));
    }

    @Override
    public final boolean handles(Uri uri) {
        // Matching is exact and case-sensitive, e.g. "http" is not handled; a Uri with no scheme
        // gives null, which the set doesn't contain.
        return supportedSchemes.contains(uri.getScheme());
    }

    public interface FetcherFactory<Data> {
        DataFetcher<Data> buildFetcher(Uri url);
    }

    /**
     * Wrapped as unmodifiable so the shared static set can't be changed by callers.
     */
    public static final Set<String> supportedSchemes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "file", "android.resource", "content")));

    /**
     * Decides the data type produced and how each Uri is opened.
     */
    public final FetcherFactory<Data> fetcherFactory;

    public UriModelLoader(FetcherFactory<Data> fetcherFactory) {
        this.fetcherFactory = fetcherFactory;
    }

    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
            FetcherFactory<AssetFileDescriptor> {
        public final ContentResolver contentResolver;

        public AssetFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public final ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // Each call returns a new loader whose fetcher factory is this object, so all of them
            // share its ContentResolver.
            return new UriModelLoader<>(this);
        }

        @Override
        public final DataFetcher<AssetFileDescriptor> buildFetcher(Uri url) {
            return new AssetFileDescriptorUriFetcher(contentResolver, url);
        }
    }

    public static final class ParcelFileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
            FetcherFactory<ParcelFileDescriptor> {
        public final ContentResolver contentResolver;

        public ParcelFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public final ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // Same pattern as the other factories, producing ParcelFileDescriptor fetchers.
            return new UriModelLoader<>(this);
        }

        @Override
        public final DataFetcher<ParcelFileDescriptor> buildFetcher(Uri url) {
            return new ParcelFileDescriptorUriFetcher(contentResolver, url);
        }
    }

    public static final class InputStreamFactory implements ModelLoaderFactory<Uri, InputStream>,
            FetcherFactory<InputStream> {
        public final ContentResolver contentResolver;

        public InputStreamFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Same pattern again, producing InputStream fetchers.
            return new UriModelLoader<>(this);
        }

        @Override
        public final DataFetcher<InputStream> buildFetcher(Uri uri) {
            return new InputStreamUriFetcher(contentResolver, uri);
        }
    }
}
