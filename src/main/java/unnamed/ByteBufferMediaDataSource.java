/*
 * Serves an in-memory ByteBuffer to the Android media framework as a random-access
 * MediaDataSource. Reads move the shared buffer's position, and the size is the buffer's limit.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferMediaDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        // A position at or past the limit means end of data, reported as -1.
        if (position >= this.buffer.limit()) {
            return -1;
        } else {
            ByteBuffer cur = this.buffer;
            ((Buffer)cur).position((int)position);
            // Clamps the read to the bytes left after the position: limit 100, position 90, size
            // 32 gives 10 bytes.
            int len = Math.min(size, this.buffer.remaining());
            ByteBuffer bb = this.buffer;
            bb.get(buffer, offset, len);
            return len;
        }
    }

    @Override
    public final long getSize() {
        return this.buffer.limit();
    }

    /**
     * Nothing is released here; the buffer stays referenced by this object.
     */
    @Override
    public final void close() {
    }

    public ByteBufferMediaDataSource(ByteBuffer buffer) {
        super();
        this.buffer = buffer;
    }
}
