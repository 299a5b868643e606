/*
 * Wraps a stream that should yield expectedLength bytes, counting each byte read and throwing
 * IOException if end of stream arrives early. Both read overloads pass their result through
 * countRead, which adds non-negative counts and checks the shortfall only on -1.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthCheckedInputStream extends FilterInputStream {

    public final long expectedLength;
    public int bytesRead;

    public LengthCheckedInputStream(InputStream is, long expectedLength) {
        super(is);
        this.expectedLength = expectedLength;
    }

    /**
     * Example: with expectedLength 100 and 60 bytes counted, a -1 gives 100 - 60 = 40 > 0, so this
     * throws; reading past 100 never throws.
     */
    public final int countRead(final int readFromUnderlyingStream) throws IOException {
        if (readFromUnderlyingStream >= 0) {
            this.bytesRead += readFromUnderlyingStream;
        } else {
            if (expectedLength - bytesRead > 0) {
                throw new IOException("Failed to read all expected data, expected: " + expectedLength + ", but read: " + bytesRead);
            }
        }
        return readFromUnderlyingStream;
    }

    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream reports:
        // expected 100, read 30 and underlying 10 gives 70.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    public synchronized int read() throws IOException {
        final int readFromUnderlyingStream = super.read();
        // A single-byte read counts as 1, and -1 is passed on so that end of stream triggers the
        // shortfall check.
        countRead(readFromUnderlyingStream >= 0 ? 1 : -1);
        return readFromUnderlyingStream;
    }

    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    public synchronized int read(byte[] sourceBuffer, int sourceOffset, int sourceLength) throws IOException {
        final int readFromUnderlyingStream = super.read(sourceBuffer, sourceOffset, sourceLength);
        return countRead(readFromUnderlyingStream);
    }
}
