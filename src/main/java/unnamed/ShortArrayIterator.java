/*
 * Read-only iterator over a short array that returns each element wrapped as an UnsignedShort,
 * starting from index 0.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

import org.jetbrains.annotations.NotNull;

public final class ShortArrayIterator implements Iterator, KMappedMarker {
  public int index;
  @NotNull
  public final short[] array;

  @Override
  public final boolean hasNext() {
    return this.index < this.array.length;
  }

  @Override
  public final Object next() {
    int current = this.index;
    short[] values = this.array;
    // Past the end it throws NoSuchElementException carrying the current index, e.g. index 3 for a
    // three-element array.
    if (current < values.length) {
      this.index = current + 1;
      return new UnsignedShort(values[current]);
    } else {
      throw new NoSuchElementException(String.valueOf(this.index));
    }
  }

  @Override
  public final void remove() {
    // Removal is refused because the iterator only reads the array.
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  public ShortArrayIterator(@NotNull short[] array) {
    Intrinsics.checkNotNullParameter(array, "array");
    this.array = array;
  }
}
