package unnamed;

/**
 * A callback whose results are kept in a local store: a stored result is used instead of calling
 * the server, and every body the server sends is stored.
 */
public abstract class CachedApiCallback<T> extends ResultCallback2<T> {

    public abstract void saveToCache(T data);

    public abstract T loadFromCache();

    @Override
    public final void onResult(T data) {
        saveToCache(data);
    }

    @Override
    public final T loadCache() {
        return loadFromCache();
    }
}
