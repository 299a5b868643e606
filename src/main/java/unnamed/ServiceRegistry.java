/*
 * Provides a shared FACTORY that wraps any object in a ValueFetcher. load hands that same object
 * back, and release does nothing.
 */
package unnamed;

import java.util.HashMap;

public final class ServiceRegistry {
    public static final Fetcher.FetcherFactory FACTORY = new Fetcher.FetcherFactory<Object>() {
        @Override
        public final Class<Object> getType() {
            // Asking this factory for its type throws UnsupportedOperationException on every call,
            // so only create is usable.
            throw new UnsupportedOperationException("Not implemented");
        }

        @Override
        public final Fetcher<Object> create(Object obj) {
            return new ValueFetcher(obj);
        }
    };
    public final HashMap registry = new HashMap();

    public static final class ValueFetcher implements Fetcher<Object> {
        public final Object value;

        public ValueFetcher(Object value) {
            this.value = value;
        }

        @Override
        public final Object load() {
            return value;
        }

        @Override
        public final void release() {
        }
    }
}
