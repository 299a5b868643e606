package unnamed;

/**
 * Maps long keys to objects using two parallel arrays kept sorted by key. Only the first size
 * entries are live, and lookups binary-search that range.
 */
public final class LongSparseMap<E> implements Cloneable {
    /**
     * Placed in values to mark a removed entry. get treats it as absent, insert reuses its slot,
     * and gc drops it.
     */
    public static final Object DELETED = new Object();
    public boolean garbage = false;

    /**
     * Creates a new map containing no mappings.
     */
    public LongSparseMap() {
        // The starting capacity of 10 is passed through idealLongArraySize, so the arrays may
        // start larger.
        int initialCapacity = 10;
        initialCapacity = CommonUtils2.idealLongArraySize(initialCapacity);
        keys = new long[initialCapacity];
        values = new Object[initialCapacity];
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public final void put(long key, E value) {
        // A key at or below the last key must go through the sorted insert, which also replaces an
        // equal key. Only a larger key may be appended at the end.
        if (size != 0 && key <= this.keys[size - 1]) {
            insert(key, value);
            return;
        }

        // Compacting first frees deleted slots, so the arrays may not need to grow.
        if (garbage && size >= keys.length) {
            gc();
        }

        if (size >= keys.length) {
            int n = CommonUtils2.idealLongArraySize(size + 1);

            long[] nkeys = new long[n];
            Object[] nvalues = new Object[n];

            System.arraycopy(keys, 0, nkeys, 0, keys.length);
            System.arraycopy(values, 0, nvalues, 0, values.length);

            keys = nkeys;
            values = nvalues;
        }

        this.keys[size] = key;
        values[size] = value;
        size++;
    }

    /**
     * Returns a copy of this map with its own key and value arrays.
     */
    @Override
    public final LongSparseMap<E> clone() {
        LongSparseMap<E> clone = null;
        try {
            clone = (LongSparseMap<E>) super.clone();
            // Copying the arrays keeps the clone and this map from sharing storage. The array
            // clone is shallow, so the value objects are still shared.
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
        return clone;
    }

    /**
     * Compacts the arrays by dropping entries marked as deleted.
     */
    public final void gc() {
        int n = size;
        int o = 0;
        long[] keys = this.keys;
        Object[] values = this.values;

        // Live entries slide down to index o in their original order, so keys stay sorted. Vacated
        // value slots are nulled.
        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }

                o++;
            }
        }

        garbage = false;
        size = o;
    }

    /** Number of mappings in this map. */
    public int size;

    /** Values, parallel to the keys. */
    public Object[] values;

    /** Keys */
    public long[] keys;

    /**
     * Returns the value for the given {@code key}, or {@code valueIfKeyNotFound} if no
     * mapping for the key exists.
     */
    public final E get(long key, E valueIfKeyNotFound) {
        int i = CommonUtils2.binarySearchLongs(keys, size, key);
        if (i < 0 || values[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            return (E) values[i];
        }
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public final void insert(long key, E value) {

        int i = CommonUtils2.binarySearchLongs(keys, size, key);

        if (i >= 0) {
            values[i] = value;
        } else {
            // ~i turns the search result into the insertion point. For example, -3 becomes 2.
            i = ~i;

            // A deleted slot at the insertion point already sits where the key belongs, so it is
            // overwritten with no shifting.
            if (i < size && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            if (garbage && size >= keys.length) {
                gc();

                // Search again because indices may have changed.
                i = ~CommonUtils2.binarySearchLongs(keys, size, key);
            }

            if (size >= keys.length) {
                int n = CommonUtils2.idealLongArraySize(size + 1);

                long[] nkeys = new long[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            // Shifts the tail right by one to open slot i. Nothing moves when inserting at the
            // end.
            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }

            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    @Override
    public final String toString() {
        // toString compacts the map, so calling it can change keys, values and size.
        if (garbage) {
            gc();
        }
        if (size <= 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            if (garbage) {
                gc();
            }
            buffer.append(keys[i]).append('=');
            if (garbage) {
                gc();
            }
            Object value = values[i];
            // A map stored inside itself is printed as a marker instead of recursing forever.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
