/*
 * Wraps a non-null byte array as a sized resource: get returns the same array that was passed in,
 * the size is its length, and recycle does nothing.
 */
package unnamed;

import java.util.Objects;

public final class ByteArrayResource implements SizedResource<byte[]> {

    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        Objects.requireNonNull(bytes, "Argument must not be null");
        this.bytes = bytes;
    }

    @Override
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public final byte[] get() {
        return bytes;
    }

    @Override
    public final int getSize() {
        return bytes.length;
    }

    @Override
    public final void recycle() {
    }

}
