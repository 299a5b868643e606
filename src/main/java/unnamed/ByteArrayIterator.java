/*
 * Walks a byte array front to back, returning each byte wrapped in UnsignedByte, and refuses
 * removal.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

import org.jetbrains.annotations.NotNull;

public final class ByteArrayIterator implements Iterator, KMappedMarker {

    @NotNull
    public final byte[] bytes;
    /**
     * Index of the next byte to return; it starts at 0 and equals bytes.length once every byte is
     * consumed.
     */
    public int position;

    public ByteArrayIterator(@NotNull byte[] array) {
        Checks.checkParameterNotNull(array, "array");
        this.bytes = array;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.bytes.length;
    }

    @Override
    public final Object next() {
        int i = this.position;
        byte[] bArr = this.bytes;
        if (i < bArr.length) {
            this.position = i + 1;
            return new UnsignedByte(bArr[i]);
        }
        // Past the end, the exception message carries the current position, for example "3" for a
        // three-byte array.
        throw new NoSuchElementException(String.valueOf(this.position));
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
