package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads {@link InputStream}s from {@link URL URLs} using a loader for
 * {@link com.bumptech.glide.load.model.GlideUrl GlideUrls}.
 */
public final class UrlLoader implements j60 {
    public final j60<GlideUrl, InputStream> urlLoader;

    public UrlLoader(j60<GlideUrl, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public final boolean b(Object model) {
        // Accepts every model; a() casts it to URL, so any other type fails there.
        return true;
    }

    @Override
    public final j60.a a(Object model, int width, int height, Options options) {
        URL url = (URL) model;
        // Fetching and cache keys are entirely up to the delegated GlideUrl loader.
        return urlLoader.a(new GlideUrl(url), width, height, options);
    }

    /**
     * Factory for loading {@link InputStream}s from {@link URL URLs}.
     */
    public static final class UrlLoaderFactory implements k60<URL, InputStream> {

        @Override
        public final j60<URL, InputStream> b(r60 multiFactory) {
            // The GlideUrl-to-InputStream loader is looked up once, when this loader is built.
            return new UrlLoader(multiFactory.b(GlideUrl.class, InputStream.class));
        }
    }
}
