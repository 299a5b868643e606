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
 * Lets Glide load Uri models by turning each http or https Uri into a GlideUrl built from its
 * string form, then passing it to the wrapped GlideUrl loader. Other schemes are declined in
 * handles, and a Uri with no scheme is declined because the set does not contain null. The factory
 * wires this loader to the GlideUrl-to-InputStream loader that Glide supplies.
 */
public final class UriGlideLoader<Data> implements ModelLoader {
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<String>(
            Arrays.asList("http", "https")));

    public final ModelLoader<GlideUrl, Data> urlLoader;

    public UriGlideLoader(ModelLoader<GlideUrl, Data> concreteLoader) {
        this.urlLoader = concreteLoader;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        GlideUrl url = new GlideUrl(uri.toString());
        return urlLoader.buildLoadData(url, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        Uri uri = (Uri) model;
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    public static final class UriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriGlideLoader<InputStream>(multiFactory.build(GlideUrl.class, InputStream.class));
        }
    }
}
