/*
 * Keeps LoaderEntry records, each pairing a model class and a data class with a factory, and
 * builds ModelLoaders from them on demand. buildLoaders and getModelLoaders pass the registry
 * itself to each matching factory, so a factory may request other loaders while it is being built.
 * activeEntries holds the entries under construction, so such nested requests skip them instead of
 * recursing. The lookup methods are synchronized on the instance, and Java's reentrant locking
 * lets nested calls proceed on the same thread. If building throws, activeEntries is cleared and
 * the error is rethrown.
 */
package unnamed;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ModelLoaderRegistry2 {
    public static final ModelLoaderRegistry2.EmptyModelLoader EMPTY_LOADER = new ModelLoaderRegistry2.EmptyModelLoader();
    public static final ModelLoaderRegistry2.Marker EMPTY_MARKER = new ModelLoaderRegistry2.Marker();
    /**
     * Entries whose factory is currently running; each is added just before its build and removed
     * right after.
     */
    public final HashSet activeEntries;
    public final Marker exceptionGuard;
    public final ArrayList entries;
    public final Pool<List<Throwable>> throwableListPool;

    public ModelLoaderRegistry2(Pool<List<Throwable>> entryFetcher) {
        this.entries = new ArrayList();
        this.activeEntries = new HashSet();
        this.throwableListPool = entryFetcher;
        this.exceptionGuard = ModelLoaderRegistry2.EMPTY_MARKER;
    }

    /**
     * The factory receives this registry as its argument, and a null result is rejected with a
     * NullPointerException.
     */
    public final <Model, Data> ModelLoader<Model, Data> buildLoader(ModelLoaderRegistry2.LoaderEntry<?, ?> entry) {
        ModelLoader loader = entry.factory.build(this);
        Objects.requireNonNull(loader, "Argument must not be null");
        return loader;
    }

    public final synchronized <Model, Data> ModelLoader<Model, Data> buildLoaders(Class<Model> modelClass, Class<Data> dataClass) {
        try {
            boolean isClassSupported = false;
            ArrayList loaders = new ArrayList();
            Iterator entryIterator = this.entries.iterator();
            while (entryIterator.hasNext()) {
                ModelLoaderRegistry2.LoaderEntry<?, ?> entry = (ModelLoaderRegistry2.LoaderEntry) entryIterator.next();
                // With A (Object to InputStream) and B (String to InputStream),
                // buildLoaders(String, InputStream) builds both. If A's factory asks for the same
                // pair while it is being built, A is skipped as active, isClassSupported turns
                // true, and B alone is returned.
                if (this.activeEntries.contains(entry)) {
                    isClassSupported = true;
                } else if (entry.handles(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                    this.activeEntries.add(entry);
                    loaders.add(buildLoader(entry));
                    this.activeEntries.remove(entry);
                }
            }
            int size = loaders.size();
            // Two or more matches are combined in a MultiModelLoader that shares
            // throwableListPool. With no match, EMPTY_LOADER is returned only if some entry was
            // skipped as active; otherwise NoModelLoaderAvailableException is thrown.
            if (size > 1) {
                Objects.requireNonNull(this.exceptionGuard);
                ModelLoader multiModelLoader = new MultiModelLoader(loaders, this.throwableListPool);
                return multiModelLoader;
            } else if (size == 1) {
                return (ModelLoader) loaders.get(0);
            } else if (isClassSupported) {
                return (ModelLoader) ModelLoaderRegistry2.EMPTY_LOADER;
            } else {
                throw new Registry.NoModelLoaderAvailableException(modelClass, dataClass);
            }
        } catch (Throwable e) {
            // All active entries are cleared, not just the current one, so no entry stays marked
            // as under construction after a failed build.
            this.activeEntries.clear();
            throw e;
        }
    }

    /**
     * Unlike buildLoaders, filters only on model class, skips active entries silently, and returns
     * an empty list rather than throwing when nothing matches.
     */
    public final synchronized <Model> List<ModelLoader<Model, ?>> getModelLoaders(Class<Model> modelClass) {
        try {
            ArrayList loaders = new ArrayList();
            Iterator entryIterator = this.entries.iterator();
            while (entryIterator.hasNext()) {
                ModelLoaderRegistry2.LoaderEntry<?, ?> entry = (ModelLoaderRegistry2.LoaderEntry) entryIterator.next();
                if (!this.activeEntries.contains(entry) && entry.handles(modelClass)) {
                    this.activeEntries.add(entry);
                    loaders.add(Objects.requireNonNull(entry.factory.build(this), "Argument must not be null"));
                    this.activeEntries.remove(entry);
                }
            }
            return loaders;
        } catch (Throwable e) {
            this.activeEntries.clear();
            throw e;
        }
    }

    /**
     * Returns each distinct data class once, in the order the entries first list it; no factory is
     * called.
     */
    public final synchronized List<Class<?>> getDataClasses(Class<?> modelClass) {
        ArrayList result = new ArrayList();
        Iterator entryIterator = this.entries.iterator();
        while (entryIterator.hasNext()) {
            ModelLoaderRegistry2.LoaderEntry<?, ?> entry = (ModelLoaderRegistry2.LoaderEntry) entryIterator.next();
            if (!result.contains(entry.dataClass) && entry.handles(modelClass)) {
                result.add(entry.dataClass);
            }
        }
        return result;
    }

    /**
     * Loader returned when the only matches were skipped as active: it handles no model and builds
     * null load data.
     */
    public static final class EmptyModelLoader implements ModelLoader<Object, Object> {
        @Override
        public final ModelLoader.LoadData<Object> buildLoadData(Object obj, int i, int i2, Options options) {
            return null;
        }

        @Override
        public final boolean handles(Object obj) {
            return false;
        }
    }

    public static final class Marker {
    }

    public static final class LoaderEntry<Model, Data> {
        public final Class<Model> modelClass;
        public final Class<Data> dataClass;
        public final ModelLoaderFactory<? extends Model, ? extends Data> factory;

        public LoaderEntry(Class<Model> modelClass, Class<Data> dataClass, ModelLoaderFactory<? extends Model, ? extends Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        public final boolean handles(Class<?> modelClass) {
            return this.modelClass.isAssignableFrom(modelClass);
        }
    }
}
