/*
 * Iterates a long array from index 0, with position pointing at the next element.
 */
package unnamed;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public final class LongArrayIterator extends LongIterator {

    @NotNull
    public final long[] array;
    public int position;

    @Override
    public final long nextLong() {
        try {
            return this.array[this.position++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoes the increment so position stays at the array length. As a result, hasNext
            // remains false and later calls fail in the same way.
            --this.position;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.array.length;
    }

    public LongArrayIterator(@NotNull long[] array) {
        this.array = array;
    }
}
