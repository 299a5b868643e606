/*
 * Iterates a float array front to back, with index holding the next position to read.
 */
package unnamed;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

/**
 * An iterator over an array of float values.
 */
public final class FloatArrayIterator extends BaseFloatIterator {
    public int index;
    @NotNull
    public final float[] array;

    public FloatArrayIterator(@NotNull float[] array) {
        this.array = array;
    }

    @Override
    public final float nextFloat() {
        try {
            return array[index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoes the increment made by the failed read, so index stays at array.length and
            // hasNext keeps returning false.
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final boolean hasNext() {
        return index < array.length;
    }
}
