/*
 * Read-only iterator over an int array that returns each element wrapped in an UnsignedInt, moving
 * a public cursor that starts at 0.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

import org.jetbrains.annotations.NotNull;

/**
 * An [Iterator] over a sequence of the values of an array.
 */

public final class IntArrayIterator implements Iterator, KMappedMarker {

    public int index;
    @NotNull
    public final int[] array;

    public IntArrayIterator(@NotNull int[] array) {
        super();

        this.array = array;
    }

    @Override
    public final Object next() {
        int index = this.index;
        int[] array = this.array;
        // Past the end it throws with the current index as the message and leaves the index
        // unchanged. For example, a 3-element array throws "3" on the fourth call.
        if (index >= array.length) {
            throw new NoSuchElementException(String.valueOf(this.index));
        }
        this.index = index + 1;
        return new UnsignedInt(array[index]);
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

}
