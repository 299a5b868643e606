/*
 * Caches values by key in two tiers: RecentValueCache holds recent values, and a HashMap holds
 * weak references. Each public call first drops map entries whose values were collected, then
 * checks the recent tier before the weak map. All public methods are synchronized on the cache,
 * which also covers purgeQueue.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class WeakValueCache<K, V> {
    public final HashMap<K, WeakValueCache.WeakValueEntry<K, V>> map;
    public ReferenceQueue<V> queue;
    public final RecentValueCache lookup;

    /**
     * Entries come back on the queue after their values are collected; each one carries its key,
     * so the stale map slot can be removed.
     */
    public final void purgeQueue() {
        for(WeakValueCache.WeakValueEntry entry = (WeakValueCache.WeakValueEntry)this.queue.poll(); entry != null; entry = (WeakValueCache.WeakValueEntry)this.queue.poll()) {
            this.map.remove(entry.key);
        }

    }

    public final synchronized V get(K key) {
        this.purgeQueue();
        Object ref = this.lookup.get(key);
        if (ref != null) {
            return (V) ref;
        } else {
            WeakValueCache.WeakValueEntry<K, V> reference = this.map.get(key);
            return reference == null ? null : reference.get();
        }
    }

    /**
     * Null keys or values are ignored and give null. Otherwise the pair goes only to the recent
     * tier, and the result is whatever that tier returns.
     */
    public final synchronized V put(K key, V value) {
        this.purgeQueue();
        if (key != null && value != null) {
            return (V) this.lookup.put(key, value);
        } else {
            return null;
        }
    }

    /**
     * Drops the key from both the recent values and the weak map; returns the value it held, or
     * null.
     */
    public final synchronized V remove(K key) {
        this.purgeQueue();
        Object recent = this.lookup.remove(key);
        WeakValueCache.WeakValueEntry<K, V> reference = this.map.remove(key);
        // Prefers the recent value; otherwise returns the weak value, which may already be null if
        // it was collected.
        return recent != null ? (V) recent : reference == null ? null : reference.get();
    }

    public WeakValueCache() {
        this.map = new HashMap<>();
        this.queue = new ReferenceQueue<>();
        this.lookup = new RecentValueCache(this);
    }

    /**
     * Keeps the key beside the weak reference so purgeQueue can find the map entry after the value
     * is gone.
     */
    public static final class WeakValueEntry<K, V> extends WeakReference<V> {
        public K key;

        public WeakValueEntry(K key, V value, ReferenceQueue<V> queue) {
            super(value, queue);
            this.key = key;
        }
    }
}
