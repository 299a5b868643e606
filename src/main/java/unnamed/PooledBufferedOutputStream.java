package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An {@link OutputStream} that buffers writes in a byte array borrowed from a pool.
 */
public final class PooledBufferedOutputStream extends OutputStream {
    public final OutputStream out;

    /**
     * The internal buffer where data is stored.
     */
    public byte[] buffer;

    public n5 bufferPool;

    /**
     * The number of valid bytes in the buffer.
     */
    public int count;

    /**
     * Wraps {@code out} with a 64 KB buffer taken from {@code byteArrayPool}.
     *
     * @param out the wrapped OutputStream
     */
    public PooledBufferedOutputStream(OutputStream out, n5 byteArrayPool) {
        this.out = out;
        this.bufferPool = byteArrayPool;
        // Holds a 64 KB buffer until close.
        this.buffer = this.bufferPool.d(64 * 1024, byte[].class);
    }

    /**
     * Closes this stream. The contents of the buffer are flushed, the wrapped OutputStream is closed and the buffer
     * is returned to {@link #bufferPool}.
     *
     * @throws IOException if an error occurs while closing the stream.
     */
    @Override
    public final void close() throws IOException {
        try {
            flush();
        } finally {
            out.close();
        }
        // return the buffer to the pool only once
        if (this.buffer != null) {
            bufferPool.c(this.buffer);
            this.buffer = null;
        }
    }

    /**
     * Flushes this stream to ensure all pending data is written out to the target stream. The wrapped output stream
     * will be flushed as well.
     *
     * @throws IOException if an error occurs while flushing this stream.
     */
    @Override
    public final void flush() throws IOException {
        if (count > 0) {
            out.write(buffer, 0, count);
            count = 0;
        }
        out.flush();
    }

    /**
     * Writes a single byte {@code oneByte} to this stream. The byte is first placed into {@link #buffer}. If the
     * buffer becomes full as a result of this write then the contents of the buffer are written to the target stream
     * and the buffer is cleared.
     *
     * @param oneByte the byte to write to the target stream.
     * @throws IOException if an error occurs while writing to the target stream.
     */
    @Override
    public final void write(int oneByte) throws IOException {
        buffer[count++] = (byte) oneByte;
        // A full buffer is written out at once, so count is always below buffer.length on entry.
        if (count == buffer.length && count > 0) {
            out.write(buffer, 0, count);
            count = 0;
        }
    }

    /**
     * Writes <code>buffer.length</code> bytes from {@code buffer} to this stream.
     *
     * @param buffer the buffer to be written to the target stream.
     * @throws IOException if an error occurs while writing to the target stream.
     */
    @Override
    public final void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    /**
     * Writes {@code len} bytes from {@code buffer} starting at position
     * {@code offset} to this stream.
     *
     * @param buffer the buffer to be written to the target stream.
     * @throws IOException if an error occurs while writing to the target stream.
     */
    @Override
    public final void write(byte[] buffer, int offset, int len) throws IOException {
        int numBytes = 0;
        // len 0 copies nothing. Each pass fills the buffer as far as possible and writes it out
        // once it is full.
        do {
            int available = len - numBytes;
            int currentOffset = offset + numBytes;
            // Large writes into an empty buffer skip copying. A 102400-byte write with 10 bytes
            // pending copies 65526, flushes, then buffers the remaining 36874.
            if (count == 0 && available >= this.buffer.length) {
                out.write(buffer, currentOffset, available);
                return;
            }
            int copySize = Math.min(available, this.buffer.length - count);
            System.arraycopy(buffer, currentOffset, this.buffer, count, copySize);
            int bufferLength = count + copySize;
            count = bufferLength;
            numBytes += copySize;
            byte[] buf = this.buffer;
            if (bufferLength == buf.length && bufferLength > 0) {
                out.write(buf, 0, bufferLength);
                count = 0;
            }
        } while (numBytes < len);
    }

}
