/*
 * Walks a boolean array from index 0 to its end, one element per nextBoolean call.
 */
package unnamed;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public final class BooleanArrayIterator extends BooleanIterator {
   public int index;
   @NotNull
   public final boolean[] array;

   @Override
   public final boolean nextBoolean() {
      boolean value;
      try {
         value = this.array[this.index++];
      } catch (ArrayIndexOutOfBoundsException e) {
         // The post-increment has already run when the access fails, so index is stepped back.
         // With two elements, a third call leaves index at 2, so hasNext stays false, and the
         // failure surfaces as the NoSuchElementException that iterators are expected to throw.
         --this.index;
         throw new NoSuchElementException(e.getMessage());
      }

      return value;
   }

   @Override
   public final boolean hasNext() {
      return this.index < this.array.length;
   }

   public BooleanArrayIterator(@NotNull boolean[] array) {
      this.array = array;
   }
}
