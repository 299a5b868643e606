/*
 * Accepts Uri models with an http or https scheme and loads them as InputStreams. b() filters
 * models by scheme, and a() turns the Uri into a GlideUrl and delegates to a
 * GlideUrl-to-InputStream loader. The factory obtains that delegate from the multi-factory
 * whenever it builds a loader.
 */
package unnamed;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads inputs streams from http/https {@link Uri Uris}.
 */
public final class HttpUriLoader implements j60 {

    /**
     * Matching is exact and case-sensitive, so a scheme of "HTTP", or a null scheme from a
     * relative Uri, is rejected by b().
     */
    public static final Set<String> SUPPORTED_SCHEMES =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

    public final j60<GlideUrl, InputStream> urlLoader;

    public HttpUriLoader(j60<GlideUrl, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public final j60.a a(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        // The whole Uri string, query and fragment included, becomes the GlideUrl; width, height
        // and options pass through unchanged.
        return urlLoader.a(new GlideUrl(uri.toString()), width, height, options);
    }

    @Override
    public final boolean b(Object model) {
        Uri uri = (Uri) model;
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    /**
     * Factory for loading {@link InputStream}s from Http/Https
     * {@link android.net.Uri Uris}.
     */
    public static final class HttpUriLoaderFactory implements k60<Uri, InputStream> {

        @Override
        public final j60<Uri, InputStream> b(r60 multiFactory) {
            // The delegate comes from the multi-factory's b with GlideUrl and InputStream, so
            // whichever loader is registered for that pair does the actual fetch.
            return new HttpUriLoader(
                    multiFactory.b(GlideUrl.class, InputStream.class));
        }
    }

}
