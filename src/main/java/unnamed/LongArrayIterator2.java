/*
 * Read-only iterator over a long array that wraps each element in a new LongValue, walking from
 * index zero to the end.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

import org.jetbrains.annotations.NotNull;

public final class LongArrayIterator2 implements Iterator<LongValue>, KMappedMarker {
    @NotNull
    public final long[] array;
    public int index;

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public LongArrayIterator2(@NotNull long[] array) {
        // The array reference is stored as given, so later writes to it show up in later next
        // calls.
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public final LongValue next() {
        int index = this.index;
        // Past the end the exception message is the index, e.g. "2" on a third call over a
        // two-element array.
        if (index >= this.array.length) {
            throw new NoSuchElementException(String.valueOf(this.index));
        }
        // The index advances before the element is read and boxed.
        this.index = index + 1;
        long n = this.array[index];
        return new LongValue(n);
    }
}
