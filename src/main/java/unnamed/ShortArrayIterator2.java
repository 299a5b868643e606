/*
 * Iterates over a short array from index 0, returning one element per nextShort call.
 */
package unnamed;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public final class ShortArrayIterator2 extends ShortIterator {
    public int index;
    @NotNull
    public final short[] array;

    public ShortArrayIterator2(@NotNull short[] array) {
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public final short nextShort() {
        try {
            short[] values = this.array;
            int i = this.index;
            this.index = i + 1;
            return values[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Past the end, the index is stepped back before NoSuchElementException is thrown, so
            // it stays equal to the array length and hasNext keeps returning false.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
