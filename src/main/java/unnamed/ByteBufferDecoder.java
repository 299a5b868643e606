/*
 * Exposes a byte array as a ByteBuffer for ByteArrayLoader.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferDecoder implements ByteArrayLoader.ByteArrayDecoder<ByteBuffer> {

    @Override
    public final Class<ByteBuffer> getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public final ByteBuffer decode(byte[] data) {
        // wrap shares the array, so later writes to it show through the buffer.
        return ByteBuffer.wrap(data);
    }
}
