/*
 * Reads LF-terminated lines from an InputStream through an 8192-byte buffer, with pos and end
 * bounding the unread bytes. readLine first looks for a whole line inside the buffered bytes. If
 * none ends there, it copies bytes into a growing output stream and refills the buffer until an LF
 * appears. A CR directly before the LF is dropped. Reads and close synchronize on the source
 * stream, and close nulls the buffer so later reads fail.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines of text from a {@code InputStream}, decoding it to strings using the specified charset.
 */
public final class LineReader implements Closeable
{
    public final InputStream source;
    public byte[] buffer;
    /** Offset of next byte to be consumed in {@code buffer}. */
    public int pos;
    /** One greater than index of last byte in {@code buffer}. */
    public int end;
    public final Charset charset;

    public LineReader(final InputStream inputStream, final Charset charset) {
        // Only UTF-8 is accepted; any other charset is rejected with IllegalArgumentException.
        if (charset == null) {
            throw null;
        }
        if (charset.equals(Charsets.UTF_8)) {
            this.source = inputStream;
            this.charset = charset;
            this.buffer = new byte[8192];
            return;
        }
        throw new IllegalArgumentException("Unsupported encoding");
    }

    /**
     * Refills from the start of the buffer and signals end of stream as EOFException rather than
     * as a return value.
     */
    public final void fillBuffer() throws IOException {
        final int read = this.source.read(this.buffer, 0, this.buffer.length);
        if (read == -1) {
            throw new EOFException();
        }
        this.pos = 0;
        this.end = read;
    }

    public final String readLine() throws IOException {
        synchronized (this.source) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }
            // pos >= end means every buffered byte has been consumed.
            if (this.pos >= this.end) {
                this.fillBuffer();
            }
            for (int i = this.pos; i != this.end; ++i) {
                // byte eol
                if (this.buffer[i] == 10) {
                    int pos;
                    // A CR is trimmed only when it lies inside this line. For example, bytes
                    // "ab\r\n" with pos 0 and the LF at 3 give pos 2 and the string "ab".
                    if (i != this.pos && this.buffer[i - 1] == 13) {
                        pos = i - 1;
                    }
                    else {
                        pos = i;
                    }
                    final String s = new String(this.buffer, this.pos, pos - this.pos, this.charset.name());
                    this.pos = i + 1;
                    return s;
                }
            }
            // The capacity is the leftover byte count plus 80. toString drops a trailing CR, which
            // covers a CR that ended the previous buffer just before an LF at the start of the
            // next.
            final ByteArrayOutputStream out = new ByteArrayOutputStream((this.end - this.pos) + 80) {
                @Override
                public final String toString() {
                    int n = this.count;
                    if (this.count > 0 && this.buf[this.count - 1] == 13) {
                        n = this.count - 1;
                    }
                    try {
                        return new String(this.buf, 0, n, LineReader.this.charset.name());
                    }
                    catch (UnsupportedEncodingException ex) {
                        throw new AssertionError(ex);
                    }
                }
            };
            while (true) {
                out.write(this.buffer, this.pos, this.end - this.pos);
                // Marks the buffer empty before refilling. A last line with no LF ends in
                // EOFException, and the bytes already copied are not returned.
                this.end = -1;
                this.fillBuffer();
                for (int i = this.pos; i != this.end; ++i) {
                    // byte eol
                    if (this.buffer[i] == 10) {
                        // An LF at the very start of the refilled buffer adds nothing, so out then
                        // holds only bytes from earlier buffers.
                        if (i != this.pos) {
                            out.write(this.buffer, this.pos, i - this.pos);
                        }
                        this.pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (this.source) {
            // A second close finds a null buffer and does nothing.
            if (this.buffer != null) {
                this.buffer = null;
                this.source.close();
            }
        }
    }
}
