/*
 * Presents an IndexedSet through MapAdapterBase's map-style operations by treating each element as
 * both key and value. Key and value lookups search the same set, puts store only the key, and
 * reads return the set's array entry. asMap and setValueAt throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Map;

public final class ArrayMapAdapter extends MapAdapterBase<Object, Object> {
    public final IndexedSet backing;

    public ArrayMapAdapter(IndexedSet indexedSet) {
        this.backing = indexedSet;
    }

    @Override
    public final void clear() {
        this.backing.clear();
    }

    @Override
    public final Map<Object, Object> asMap() {
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    public final int getSize() {
        return this.backing.size;
    }

    @Override
    public final Object getElementAt(int i, int i2) {
        // The second index is ignored, so key and value reads at index i return the same element.
        return this.backing.array[i];
    }

    @Override
    public final int indexOfKey(Object obj) {
        return this.backing.indexOf(obj);
    }

    @Override
    public final int indexOfValue(Object obj) {
        return this.backing.indexOf(obj);
    }

    @Override
    public final void putInternal(Object obj, Object obj2) {
        this.backing.add(obj);
    }

    @Override
    public final void removeAt(int i) {
        this.backing.removeAt(i);
    }

    @Override
    public final Object setValueAt(int i, Object obj) {
        throw new UnsupportedOperationException("not a map");
    }
}
