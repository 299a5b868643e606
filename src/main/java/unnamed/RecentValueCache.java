package unnamed;

import android.util.LruCache;

/**
 * The most recently used values of a WeakValueCache, held strongly. A value pushed out by newer
 * ones moves into the cache's map of weak references, where it stays while something else still
 * holds it.
 */
public final class RecentValueCache<K, V> extends LruCache<K, V> {
    public static final int MAX_ENTRIES = 32;

    public final WeakValueCache<K, V> owner;

    public RecentValueCache(WeakValueCache<K, V> owner) {
        super(MAX_ENTRIES);
        this.owner = owner;
    }

    @Override
    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
        if (evicted) {
            owner.map.put(key, new WeakValueCache.WeakValueEntry<K, V>(key, oldValue, owner.queue));
        }
    }
}
