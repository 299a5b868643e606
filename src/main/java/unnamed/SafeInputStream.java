/*
 * Forwards each call to the wrapped stream, which must be set before use. available, close, mark,
 * markSupported and reset pass through unchanged, and available, close and reset still throw their
 * IOExceptions.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

// Wraps a stream; read and skip failures are stored in exception instead of being thrown.
public final class SafeInputStream extends InputStream {
    /**
     * Static deque shared by all instances, created with an initial capacity of 0.
     */
    public static final ArrayDeque<SafeInputStream> QUEUE = new ArrayDeque<>(0);
    /**
     * Holds only the latest failure. A later failure overwrites it, and a successful read or skip
     * leaves it as it was.
     */
    public IOException exception;
    public InputStream wrapped;

    @Override
    public final int available() throws IOException {
        return this.wrapped.available();
    }

    @Override
    public final void close() throws IOException {
        this.wrapped.close();
    }

    @Override
    public final void mark(int i) {
        this.wrapped.mark(i);
    }

    @Override
    public final boolean markSupported() {
        return this.wrapped.markSupported();
    }

    @Override
    public final int read(byte[] bArr) {
        try {
            return this.wrapped.read(bArr);
        } catch (IOException e) {
            this.exception = e;
            // Returning -1 makes a failed read look like end of stream, so callers must check
            // exception to tell the two apart.
            return -1;
        }
    }

    @Override
    public final synchronized void reset() throws IOException {
        this.wrapped.reset();
    }

    @Override
    public final long skip(long j) {
        try {
            return this.wrapped.skip(j);
        } catch (IOException e) {
            this.exception = e;
            // A failed skip reports 0 bytes skipped, the same as a skip that moved nothing.
            return 0;
        }
    }

    @Override
    public final int read() {
        try {
            return this.wrapped.read();
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) {
        try {
            return this.wrapped.read(bArr, i, i2);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }
}
