/*
 * A Map built on vo0's storage, whose entry, key and value views all come from one q40 adapter
 * created on first use. getMapCollections builds that adapter once and wires each of its callbacks
 * to this map's own methods and fields, so the views read and change this map directly. Each view
 * method creates its view object on its first call, stores it in a field of the adapter and
 * returns that same object on later calls.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends vo0<K, V> implements Map<K, V> {

    /**
     * Null until getMapCollections first runs; after that it holds the single adapter shared by
     * entrySet, keySet and values.
     */
    public q40<K, V> mapCollections;

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        q40<K, V> collection = getMapCollections();
        if (collection.a == null) {
            collection.a = collection.new b();
        }
        return collection.a;
    }

    @Override
    public final Set<K> keySet() {
        q40<K, V> collection = getMapCollections();
        if (collection.b == null) {
            collection.b = collection.new c();
        }
        return collection.b;
    }

    public final q40<K, V> getMapCollections() {
        if (mapCollections == null) {
            mapCollections = new q40<K, V>() {
                @Override
                public final void a() {
                    ArrayMap.this.clear();
                }

                @Override
                public final Object b(int index, int offset) {
                    // Reads the flat array b, where an entry index and offset map to slot
                    // index*2+offset; index 3 with offset 1 reads slot 7.
                    return ArrayMap.this.b[(index << 1) + offset];
                }

                @Override
                public final Map<K, V> c() {
                    return ArrayMap.this;
                }

                @Override
                public final int d() {
                    return ArrayMap.this.c;
                }

                @Override
                public final int e(Object predicate) {
                    return ArrayMap.this.e(predicate);
                }

                @Override
                public final int f(Object predicate) {
                    return ArrayMap.this.g(predicate);
                }

                @Override
                public final void g(K t, V t2) {
                    ArrayMap.this.put(t, t2);
                }

                @Override
                public final void h(int i) {
                    ArrayMap.this.j(i);
                }

                @Override
                public final V i(int index, V t) {
                    return ArrayMap.this.k(index, t);
                }
            };
        }
        return mapCollections;
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        int size = c;
        // b is called once with c plus the incoming map's size before any entry is put; the
        // entries then go in one at a time through put.
        b(map.size() + size);
        Iterator<? extends Map.Entry<? extends K, ? extends V>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<? extends K, ? extends V> next = iterator.next();
            put(next.getKey(), next.getValue());
        }
    }

    @Override
    public final Collection<V> values() {
        q40<K, V> collection = getMapCollections();
        if (collection.c == null) {
            collection.c = collection.new e();
        }
        return collection.c;
    }
}
