/*
 * Holds the model-loader cache and the multi-model factory, both built from the same
 * throwable-list pool.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class ModelLoaderRegistry {
    public final LoaderCache loaderCache;
    public final MultiModelLoaderFactory loaderFactory;

    public ModelLoaderRegistry(Pool<List<Throwable>> throwableListPool) {
        MultiModelLoaderFactory factory = new MultiModelLoaderFactory(throwableListPool);
        LoaderCache cache = new LoaderCache();
        this.loaderCache = cache;
        this.loaderFactory = factory;
    }

    public static final class LoaderCache {
        /**
         * Keys are model classes and values are the loader lists registered for them.
         */
        public final HashMap loaderMap = new HashMap();

        public final <Model> void register(Class<Model> modelClass, List<ModelLoader<Model, ?>> loaders) {
            // The put happens before the check, so on a duplicate the new list has already
            // replaced the old one when the exception is thrown.
            ModelLoaderRegistry.LoaderCache.CachedLoaders previous = (ModelLoaderRegistry.LoaderCache.CachedLoaders) this.loaderMap.put(modelClass, new ModelLoaderRegistry.LoaderCache.CachedLoaders<>(loaders));
            if (previous != null) {
                throw new IllegalStateException("Already cached loaders for model: " + modelClass);
            }
        }

        public static final class CachedLoaders<Model> {
            public final List<ModelLoader<Model, ?>> loaders;

            public CachedLoaders(List<ModelLoader<Model, ?>> loaders) {
                this.loaders = loaders;
            }
        }
    }
}
