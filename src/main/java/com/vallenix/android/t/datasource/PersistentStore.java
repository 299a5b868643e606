/*
 * Provides in-memory caches whose entries carry an expiry time and can be written as JSON to the
 * preference table "table_pref_memcache". MemCache guards its map with one read-write lock. get,
 * put, clear and evictExpired take the write lock, and persist takes the read lock after evicting.
 * An expiresAt of -1 marks an entry that never expires, and put always stores that value.
 * Subclasses supply the persistence key and override getType so Gson knows the map's generic type.
 */
package com.vallenix.android.t.datasource;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.CommonUtils4;
import unnamed.FbPrefDatabase;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.PrefTable;

public abstract class PersistentStore {

    /**
     * Result of a lookup: hit separates a stored null value from a key that is missing or expired.
     */
    public static final class CacheResult<V> {
        public final boolean hit;
        public final V value;

        public CacheResult(boolean hit, V value) {
            this.hit = hit;
            this.value = value;
        }
    }

    public static final class TimedValue<T> {
        public final T value;
        public final long expiresAt;

        /**
         * An instance made this way has expiresAt 0, which get and evictExpired treat as already
         * expired.
         */
        public TimedValue() {
            this.value = null;
            this.expiresAt = 0;
        }

        public TimedValue(T value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    public static class MemCache<K, V> {
        public final ReentrantReadWriteLock.WriteLock writeLock;
        public final ReentrantReadWriteLock.ReadLock readLock;

        public String persistenceKey;
        public final HashMap map = new HashMap();

        /**
         * persist serialises the map with this type, so each subclass that persists must override
         * it.
         */
        public Type getType() {
            throw null;
        }

        public MemCache(String persistenceKey) {
            ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
            this.writeLock = readWriteLock.writeLock();
            this.readLock = readWriteLock.readLock();
            this.persistenceKey = persistenceKey;
        }

        public final void clear() {
            this.writeLock.lock();
            try {
                this.map.clear();
                if (CommonUtils4.isNotBlank(this.persistenceKey)) {
                    persist();
                }
            } finally {
                this.writeLock.unlock();
            }
        }

        /**
         * An entry whose expiresAt equals now survives here, but get treats it as a miss and
         * removes it.
         */
        public final void evictExpired() {
            if (this.map.size() == 0) {
                return;
            }
            this.writeLock.lock();
            long now = System.currentTimeMillis();
            try {
                Iterator iterator = this.map.entrySet().iterator();
                while (iterator.hasNext()) {
                    TimedValue timedValue = (TimedValue)((Map.Entry)iterator.next()).getValue();
                    long expiresAt = timedValue.expiresAt;
                    if (expiresAt != -1 && expiresAt < now) {
                        iterator.remove();
                    }
                }
            } finally {
                this.writeLock.unlock();
            }
        }

        /**
         * Takes the write lock rather than the read lock because an expired entry is removed on
         * the spot. Example: with expiresAt 1000 and now 1500, the call returns a miss and drops
         * the key.
         */
        public final CacheResult<V> get(K key) {
            long now = System.currentTimeMillis();
            this.writeLock.lock();
            try {
                TimedValue kv = (TimedValue)this.map.get(key);
                if (kv != null) {
                    long expiresAt = kv.expiresAt;
                    if (expiresAt == -1 || expiresAt > now) {
                        return new CacheResult(true, kv.value);
                    }
                    this.map.remove(key);
                }
                return new CacheResult(false, null);
            } finally {
                this.writeLock.unlock();
            }
        }

        public final void put(K key, V value) {
            TimedValue val = new TimedValue(value, -1);
            this.writeLock.lock();
            try {
                this.map.put(key, val);
            } finally {
                this.writeLock.unlock();
            }
        }

        /**
         * A blank key throws before the try. Any later failure is logged and swallowed. When
         * called from clear, the write lock is already held; the reentrant lock lets the same
         * thread take it again in evictExpired and also take the read lock.
         */
        public final void persist() {
            if (CommonUtils4.isBlank(this.persistenceKey)) {
                throw new RuntimeException("illegal persistenceKey");
            }
            try {
                evictExpired();
                this.readLock.lock();
                try {
                    String json = JsonUtils.getGson().toJson(this.map, getType());
                    Objects.requireNonNull(UniPrefStore.getInstance());
                    PrefTable prefTable = (PrefTable) FbPrefDatabase.getInstance().getTable(
                            "table_pref_memcache", PrefTable.class);
                    prefTable.ensureEditor();
                    PrefTable.PrefsEditor editor = prefTable.editor;
                    editor.putString(this.persistenceKey, json);
                    editor.commit();
                } finally {
                    this.readLock.unlock();
                }
            } catch (Throwable t) {
                LogUtils.logException(this, t);
            }
        }
    }
}
