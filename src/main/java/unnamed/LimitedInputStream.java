/*
 * Input stream wrapper that, after mark(n), lets at most n further bytes be read or skipped and
 * then reports end of stream until reset. limit is Integer.MIN_VALUE while no mark is active.
 * Every read and skip first clamps its request with clampToLimit, then subtracts what was actually
 * consumed with updateLimit.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
    public int limit = Integer.MIN_VALUE;

    public LimitedInputStream(InputStream in) {
        super(in);
    }

    @Override
    public final synchronized void mark(int readLimit) {
        super.mark(readLimit);
        this.limit = readLimit;
    }

    @Override
    public final int read() throws IOException {
        if (clampToLimit(1) == -1) {
            return -1;
        }
        int result = super.read();
        updateLimit(1);
        return result;
    }

    @Override
    public final int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        // After mark(10), read(buf, 0, 16) asks the inner stream for only 10 bytes; if all 10
        // arrive, the limit drops to 0 and the next read returns -1.
        byteCount = (int) clampToLimit((long) byteCount);
        if (byteCount == -1) {
            return -1;
        }
        byteCount = super.read(buffer, byteOffset, byteCount);
        updateLimit((long) byteCount);
        return byteCount;
    }

    @Override
    public final synchronized void reset() throws IOException {
        super.reset();
        this.limit = Integer.MIN_VALUE;
    }

    @Override
    public final long skip(long n) throws IOException {
        n = clampToLimit(n);
        if (n == -1) {
            // At a spent limit, skip reports 0 bytes skipped rather than -1.
            return 0;
        }
        n = super.skip(n);
        updateLimit(n);
        return n;
    }

    @Override
    public final int available() throws IOException {
        if (this.limit == Integer.MIN_VALUE) {
            return super.available();
        }
        return Math.min(this.limit, super.available());
    }

    public final long clampToLimit(long byteCount) {
        if (this.limit == 0) {
            return -1;
        } else if (this.limit == Integer.MIN_VALUE || byteCount <= ((long) this.limit)) {
            return byteCount;
        } else {
            return (long) this.limit;
        }
    }

    public final void updateLimit(long numBytes) {
        // An end-of-stream result of -1 leaves the limit unchanged.
        if (this.limit != Integer.MIN_VALUE && numBytes != -1) {
            this.limit = (int) (((long) this.limit) - numBytes);
        }
    }
}
