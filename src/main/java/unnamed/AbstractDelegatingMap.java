/*
 * Read-only map base that routes AbstractMap's entrySet, keySet and size to abstract getters,
 * marked with KMappedMarker so Kotlin types it as a read-only Map.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class AbstractDelegatingMap<K, V> extends AbstractMap<K, V> implements KMappedMarker {

    public abstract Set getEntries();

    public abstract Set<Object> getKeys();

    @Override
    public final Set<Map.Entry<K, V>> entrySet(){
        return getEntries();
    }
    @Override
    public final Set<K> keySet(){
        // Unchecked cast; getKeys must return keys of type K.
        return (Set<K>) getKeys();
    }
    public abstract int getSize();

    @Override
    public final int size(){
        return getSize();
    }
}
