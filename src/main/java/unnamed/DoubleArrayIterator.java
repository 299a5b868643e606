/*
 * Iterates a double array in order, yielding primitives without boxing.
 */
package unnamed;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public final class DoubleArrayIterator extends DoubleIteratorBase {
    @NotNull
    public final double[] array;
    public int index;
    
    @Override
    public final boolean hasNext() {
        return index < array.length;
    }
    
    @Override
    public final double nextDouble() {
        try {
            return array[index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoes the increment so the index stays at array.length. On a 2-element array, a
            // third call moves index from 2 to 3, then back to 2 before throwing.
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
    
    public DoubleArrayIterator(@NotNull double[] array) {
        this.array = array;
    }
}
