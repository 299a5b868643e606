/*
 * Walks a char array from start to end; index holds the position of the next char.
 */
package unnamed;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public final class CharArrayIterator extends AbstractCharIterator {
    public int index;
    @NotNull
    public final char[] array;

    @Override
    public final boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public final char nextChar() {
        char[] chars = this.array;
        int current = this.index;
        this.index = current + 1;
        // Reading past the end moves index back, so the failed call leaves the position unchanged.
        // The array error is rethrown as the NoSuchElementException that iterators are expected to
        // throw.
        try {
            return chars[current];
        } catch (ArrayIndexOutOfBoundsException e) {
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    /**
     * The array is stored by reference, so later writes to it are visible to the iteration.
     */
    public CharArrayIterator(@NotNull char[] array) {
        this.array = array;
    }
}
