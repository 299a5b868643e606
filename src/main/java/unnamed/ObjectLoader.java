/*
 * Pass-through loader in which the model is its own data. a() pairs an ObjectKey of the model with
 * a fetcher that hands the model back unchanged, and b() accepts every model. The nested Factory
 * returns the shared INSTANCE, so all users share one stateless loader.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.signature.ObjectKey;

public final class ObjectLoader<Model> implements j60<Model, Model> {

    public static final ObjectLoader<?> INSTANCE = new ObjectLoader<>();

    public static final class ObjectDataFetcher<Model> implements ne<Model> {

        public final Model data;

        public ObjectDataFetcher(Model model) {
            data = model;
        }

        /**
         * Delivers the model synchronously through the callback's e method and ignores priority.
         * Nothing is loaded, so cleanup and cancel have no work to do.
         */
        @Override
        public final void d(Priority priority, ne.a<? super Model> callback) {
            callback.e(data);
        }

        @Override
        public final void b() {
           // Nothing to clean up.
        }

        @Override
        public final void cancel() {
            // Do nothing.
        }

        @Override
        public final Class<Model> a() {
            // Reports the runtime class of the stored model, so the model must be non-null.
            @SuppressWarnings("unchecked")
            Class<Model> result = (Class<Model>) data.getClass();
            return result;
        }

        @Override
        public final DataSource f() {
            // LOCAL marks the data as already in hand rather than fetched from a remote source.
            return DataSource.LOCAL;
        }
    }

    @Override
    public final j60.a<Model> a(Model model, int width, int height, Options options) {
        // ObjectKey relies on the model's equals and hashCode, so equal models share one cache
        // key.
        return new j60.a<>(new ObjectKey(model), new ObjectDataFetcher<>(model));
    }

    @Override
    public final boolean b(Model model) {
        return true;
    }

    @Deprecated
    public ObjectLoader() {}

    public static final class Factory<T> implements k60<T, T> {

        public static final Factory<?> FACTORY = new Factory<>();

        @Deprecated
        public Factory() {}

        @SuppressWarnings("unchecked")
        @Override
        public final j60<T, T> b(r60 multiFactory) {
            // The unchecked cast holds because the loader never uses its type parameter.
            // multiFactory is not used.
            return (j60<T, T>) INSTANCE;
        }
    }
}
