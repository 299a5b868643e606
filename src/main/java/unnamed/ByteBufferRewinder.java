/*
 * Fetcher that returns the ByteBuffer it wraps; the nested factory builds one fetcher per buffer
 * and reports ByteBuffer as its type.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferRewinder implements Fetcher<ByteBuffer> {
    public final ByteBuffer buffer;

    public static final class ByteBufferRewinderFactory implements Fetcher.Factory<ByteBuffer> {
        @Override
        public final Fetcher<ByteBuffer> create(ByteBuffer byteBuffer) {
            return new ByteBufferRewinder(byteBuffer);
        }

        @Override
        public final Class<ByteBuffer> getType() {
            return ByteBuffer.class;
        }
    }

    /**
     * Nothing is freed here, and the wrapped buffer stays usable.
     */
    @Override
    public final void release() {
    }

    public ByteBufferRewinder(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public final ByteBuffer load() throws IOException {
        // Rewind to the start before handing the buffer out.
        ((Buffer) this.buffer).position(0);
        // Only the position changes; the limit and contents stay as they are, so every load
        // returns the same bytes from the start.
        return this.buffer;
    }
}
