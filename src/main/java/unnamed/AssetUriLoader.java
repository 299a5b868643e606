/*
 * Maps file URIs whose first path segment is android_asset to asset fetchers for a Glide model
 * loader. b decides whether a Uri is handled. a strips the asset prefix and asks the injected
 * AssetFetcherFactory for a fetcher over the remaining asset path, keyed by the Uri itself. Each
 * nested factory plays both roles: its b builds an AssetUriLoader and passes itself as the fetcher
 * factory. So the factory chosen decides whether the fetcher yields a ParcelFileDescriptor or an
 * InputStream.
 */
package unnamed;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public final class AssetUriLoader<Data> implements j60 {
    public final AssetManager assetManager;
    public final AssetFetcherFactory<Data> fetcherFactory;

    public interface AssetFetcherFactory<Data> {
        ne<Data> buildFetcher(AssetManager assetManager, String str);
    }

    public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> fetcherFactory) {
        this.assetManager = assetManager;
        this.fetcherFactory = fetcherFactory;
    }

    @Override
    public final j60.a a(Object model, int width, int height, Options options) {
        // Assumes the model already passed b, since a non-Uri model fails this cast; keying on the
        // Uri gives equal Uris equal cache keys.
        Uri uri = (Uri) model;
        // 22 is the length of the "file:///android_asset/" prefix
        return new j60.a<>(new ObjectKey(uri), this.fetcherFactory.buildFetcher(this.assetManager, uri.toString().substring(22)));
    }

    @Override
    public final boolean b(Object model) {
        Uri uri = (Uri) model;
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    public static final class AssetFileDescriptorFactory implements k60<Uri, ParcelFileDescriptor>, AssetFetcherFactory<ParcelFileDescriptor> {
        public final AssetManager assetManager;

        public AssetFileDescriptorFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public final ne<ParcelFileDescriptor> buildFetcher(AssetManager assetManager, String str) {
            return new mm(assetManager, str);
        }

        @Override
        public final j60<Uri, ParcelFileDescriptor> b(r60 registry) {
            // The loader hands this factory's AssetManager back to buildFetcher as a parameter,
            // and the fetcher receives that parameter rather than the field.
            return new AssetUriLoader<>(this.assetManager, this);
        }
    }

    public static final class AssetStreamFactory implements k60<Uri, InputStream>, AssetFetcherFactory<InputStream> {
        public final AssetManager assetManager;

        public AssetStreamFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public final ne<InputStream> buildFetcher(AssetManager assetManager, String str) {
            return new yp0(assetManager, str);
        }

        @Override
        public final j60<Uri, InputStream> b(r60 registry) {
            return new AssetUriLoader<>(this.assetManager, this);
        }
    }
}
