/*
 * Map from int keys to objects, kept in two parallel arrays sorted by key so lookups are binary
 * searches. Slots holding the DELETED sentinel count as absent; while garbage is set, compact
 * squeezes them out, and size, valueAt and toString compact first so their indexes count only live
 * entries. put appends directly when the key exceeds every stored key and otherwise falls back to
 * insert, which shifts entries to keep the order. When full, both grow the arrays to
 * CommonUtils2.idealIntArraySize of the needed count.
 */
package unnamed;

public final class IntSparseMap<E>
implements Cloneable {
    // Marks a removed slot; such slots are dropped by compact().
    public static final Object DELETED = new Object();
    /**
     * True when DELETED slots may lie below size; index-based reads compact before using indexes.
     */
    public boolean garbage = false;
    /**
     * Ascending in the first size slots; later slots are spare capacity.
     */
    public int[] keys;
    /**
     * Count of used slots, including DELETED ones until compact runs.
     */
    public int size;
    /**
     * Parallel to keys: values[i] belongs to keys[i].
     */
    public Object[] values;

    public IntSparseMap() {
        // Initial capacity is whatever idealIntArraySize returns for 10.
        int n = CommonUtils2.idealIntArraySize(10);
        this.keys = new int[n];
        this.values = new Object[n];
    }

    public final void put(int n, E e) {
        int n2 = this.size;
        // Fast path without a search: an empty map or a key above the last key goes at the end.
        // E.g. with keys {1, 5}, put(7) appends at index 2, while put(3) goes through insert.
        if (n2 == 0 || n > this.keys[n2 - 1]) {
            // Compacting first may free enough room to avoid growing.
            if (this.garbage && this.size >= this.keys.length) {
                this.compact();
            }
            // Grow by copying both arrays into new ones sized for size + 1.
            if (this.size >= this.keys.length) {
                n2 = CommonUtils2.idealIntArraySize(this.size + 1);
                int[] newKeys = new int[n2];
                Object[] newValues = new Object[n2];
                int[] oldKeys = this.keys;
                System.arraycopy(oldKeys, 0, newKeys, 0, oldKeys.length);
                Object[] oldValues = this.values;
                System.arraycopy(oldValues, 0, newValues, 0, oldValues.length);
                this.keys = newKeys;
                this.values = newValues;
            }
            int[] nArray = this.keys;
            n2 = this.size;
            nArray[n2] = n;
            this.values[n2] = e;
            this.size = n2 + 1;
            return;
        }
        this.insert(n, e);
    }

    @Override
    public final IntSparseMap<E> clone() {
        try {
            // The key and value arrays are cloned below so the copy's layout is independent;
            // stored values themselves are shared with the original.
            IntSparseMap intSparseMap = (IntSparseMap)super.clone();
            intSparseMap.keys = (int[])this.keys.clone();
            intSparseMap.values = (Object[])this.values.clone();
            return intSparseMap;
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            // Unreachable in practice, since the class implements Cloneable.
            throw new AssertionError((Object)cloneNotSupportedException);
        }
    }

    /**
     * Walks the used slots with a write index n2, moving each live entry down over DELETED ones;
     * e.g. values [a, DELETED, b] with size 3 become [a, b] with size 2.
     */
    public final void compact() {
        int n = this.size;
        int n2 = 0;
        int[] nArray = this.keys;
        Object[] objectArray = this.values;
        for (int i = 0; i < n; ++i) {
            Object object = objectArray[i];
            int n3 = n2;
            if (object != DELETED) {
                if (i != n2) {
                    nArray[n2] = nArray[i];
                    objectArray[n2] = object;
                    // Nulls the vacated value slot so it no longer holds a reference.
                    objectArray[i] = null;
                }
                n3 = n2 + 1;
            }
            n2 = n3;
        }
        this.garbage = false;
        this.size = n2;
    }

    public final E get(int n, E e) {
        // Works without compacting, because DELETED slots keep their keys and the key order stays
        // intact.
        int n2 = CommonUtils2.binarySearchInts(this.keys, this.size, n);
        if (n2 >= 0) {
            n = n2;
            // A found key whose slot holds DELETED yields the default, the same as a missing key.
            if (this.values[n2] != DELETED) return (E)this.values[n];
        }
        return e;
    }

    public final void insert(int n, E e) {
        // A match returns its index and the value is overwritten in place.
        int n2 = CommonUtils2.binarySearchInts(this.keys, this.size, n);
        if (n2 >= 0) {
            this.values[n2] = e;
            return;
        }
        // A negative result is complemented to get the insertion index; e.g. keys {1, 5, 9} and
        // key 6 give index 2.
        n2 = ~n2;
        // A DELETED slot at the insertion point is reused without shifting; order holds because
        // the new key is below that slot's old key.
        if (n2 < this.size && this.values[n2] == DELETED) {
            this.keys[n2] = n;
            this.values[n2] = e;
            return;
        }
        if (this.garbage && this.size >= this.keys.length) {
            this.compact();
            // Compacting moves entries, so the insertion point is searched again.
            n2 = CommonUtils2.binarySearchInts(this.keys, this.size, n);
            n2 = ~n2;
        }
        if (this.size >= this.keys.length) {
            int n3 = CommonUtils2.idealIntArraySize(this.size + 1);
            int[] newKeys = new int[n3];
            Object[] newValues = new Object[n3];
            int[] oldKeys = this.keys;
            System.arraycopy(oldKeys, 0, newKeys, 0, oldKeys.length);
            Object[] oldValues = this.values;
            System.arraycopy(oldValues, 0, newValues, 0, oldValues.length);
            this.keys = newKeys;
            this.values = newValues;
        }
        // Shift the tail right by one to open slot n2; nothing moves when appending at the end.
        if (this.size - n2 != 0) {
            int[] nArray = this.keys;
            System.arraycopy(nArray, n2, nArray, n2 + 1, this.size - n2);
            Object[] objectArray = this.values;
            System.arraycopy(objectArray, n2, objectArray, n2 + 1, this.size - n2);
        }
        this.keys[n2] = n;
        this.values[n2] = e;
        ++this.size;
    }

    public final int size() {
        if (this.garbage) {
            this.compact();
        }
        return this.size;
    }

    /**
     * The index counts live entries only, because compaction runs first.
     */
    public final E valueAt(int n) {
        if (this.garbage) {
            this.compact();
        }
        return (E)this.values[n];
    }

    @Override
    public final String toString() {
        // An empty map prints "{}"; otherwise entries print as key=value in key order, e.g. {3=a,
        // 7=b}.
        if (this.size() <= 0) {
            return "{}";
        }
        // Presizes the builder at 28 characters per entry.
        StringBuilder stringBuilder = new StringBuilder(this.size * 28);
        stringBuilder.append('{');
        for (int i = 0; i < this.size; ++i) {
            if (i > 0) {
                stringBuilder.append(", ");
            }
            if (this.garbage) {
                this.compact();
            }
            int n = this.keys[i];
            stringBuilder.append(n);
            stringBuilder.append('=');
            Object object = this.valueAt(i);
            // A value that is this map itself prints as "(this Map)" instead of recursing.
            if (object != this) {
                stringBuilder.append(object);
            } else {
                stringBuilder.append("(this Map)");
            }
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
