/*
 * Live view of a MapBuilder's values as a collection. Reads, removal, clearing and iteration all
 * go straight to the backing map, so changes show on both sides. add and addAll always throw,
 * because a value cannot be inserted without a key.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.builders.MapBuilder;
import kotlin.jvm.internal.markers.KMutableCollection;

import org.jetbrains.annotations.NotNull;

public final class MapValuesCollection<V> extends AbstractCollection<V> implements KMutableCollection {
    @NotNull
    public final MapBuilder<?, V> backing;

    @Override
    public final boolean add(V obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(@NotNull Collection<? extends V> collection) {
        // The null check runs before the throw, so a null argument fails on the check rather than
        // with UnsupportedOperationException.
        Intrinsics.checkNotNullParameter(collection, "elements");
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.backing.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.backing.containsValue(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    public final boolean remove(Object obj) {
        // Removal by value is delegated to the map, and the result says whether an entry was
        // removed.
        return this.backing.removeValue$kotlin_stdlib((V) obj);
    }

    @Override
    public final boolean removeAll(@NotNull Collection<? extends Object> collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        // The mutability check runs first, so a read-only map fails even when nothing would match.
        // The inherited removeAll then removes through this view's iterator, which comes from the
        // map.
        this.backing.checkIsMutable$kotlin_stdlib();
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(@NotNull Collection<? extends Object> collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        this.backing.checkIsMutable$kotlin_stdlib();
        return super.retainAll(collection);
    }

    @Override
    public final int size() {
        return this.backing.size();
    }

    @Override
    @NotNull
    public final Iterator<V> iterator() {
        return this.backing.valuesIterator$kotlin_stdlib();
    }

    public MapValuesCollection(@NotNull MapBuilder<?, V> mapBuilder) {
        super();
        Intrinsics.checkNotNullParameter(mapBuilder, "backing");
        this.backing = mapBuilder;
    }
}
