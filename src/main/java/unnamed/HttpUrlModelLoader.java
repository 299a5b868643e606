/*
 * Glide model loader for GlideUrl models that returns load data backed by a UrlFetcher.
 * buildLoadData first deduplicates the model through a KeyHolder cache: the first GlideUrl seen
 * for a key is stored, and later equal models are replaced by that stored instance. The nested
 * factory creates one KeyHolder and passes it to every loader it builds, so they all share one
 * cache. A loader built with a null cache skips deduplication.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * Loads {@link GlideUrl} models as input streams, reusing a cached url for the model when present.
 */
public final class HttpUrlModelLoader implements ModelLoader<GlideUrl, InputStream> {

    public final KeyHolder<GlideUrl, GlideUrl> modelCache;

    public HttpUrlModelLoader(KeyHolder<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model,
                                               int width,
                                               int height, Options options) {
        GlideUrl url = model;
        if (modelCache != null) {
            KeyHolder.Key key = KeyHolder.Key.obtain(model);
            Object cachedObject = modelCache.cache.get(key);
            ArrayDeque queue = KeyHolder.Key.queue;
            // Hand the lookup key back for reuse.
            synchronized (queue) {
                queue.offer(key);
            }
            GlideUrl cached = (GlideUrl) cachedObject;
            if (cached == null) {
                // A fresh key is taken for the stored entry because the lookup key has already
                // been returned to the shared queue and may be handed out again.
                KeyHolder.Key newKey = KeyHolder.Key.obtain(model);
                modelCache.cache.put(newKey, model);
            } else {
                url = cached;
            }
        }

        // TIMEOUT falls back to its memory default of 2500 when the options carry no value.
        int timeout = options.get(TIMEOUT);
        return new LoadData<>(url, new UrlFetcher(url, timeout));
    }

    @Override
    public boolean handles(GlideUrl model) {
        // Every GlideUrl is accepted.
        return true;
    }

    public static final class HttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        public final KeyHolder<GlideUrl, GlideUrl> cache;

        public HttpUrlLoaderFactory() {
            cache = new KeyHolder<>();
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(ModelLoaderRegistry2 multiFactory) {
            return new HttpUrlModelLoader(cache);
        }
    }

    public static final Option<Integer> TIMEOUT =
            Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
}
