/*
 * Adds a HashMap index from key to entry on top of SafeIterableMap, so get and contains are hash
 * lookups while the base map keeps its entries. putIfAbsent and remove update both structures so
 * they stay in step.
 */
package unnamed;

import java.util.HashMap;

public final class MapCache<K, V> extends SafeIterableMap<K, V> {
    public HashMap<K, SafeIterableMap.Entry<K, V>> mHashMap = new HashMap<>();

    @Override
    public final SafeIterableMap.Entry<K, V> get(K k) {
        return this.mHashMap.get(k);
    }

    @Override
    public final V putIfAbsent(K key, V v) {
        SafeIterableMap.Entry<K, V> entry = get(key);
        if (entry != null) {
            return entry.mValue;
        }
        // The base put returns the new entry; storing it here is what lets get and contains find
        // the key.
        this.mHashMap.put(key, put(key, v));
        return null;
    }

    @Override
    public final V remove(K key) {
        V v = super.remove(key);
        this.mHashMap.remove(key);
        return v;
    }

    public final boolean contains(K k) {
        return this.mHashMap.containsKey(k);
    }
}
