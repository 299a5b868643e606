/*
 * A Writer that gathers characters up to each newline and then drops the gathered line; flush and
 * close drop any partial line the same way.
 */
package unnamed;

import java.io.Writer;

public final class LineBufferWriter extends Writer {

    public StringBuilder buffer;

    public LineBufferWriter() {
        this.buffer = new StringBuilder(128);
    }

    public final void flushLine() {
        if (this.buffer.length() > 0) {
            // The completed line is built but not used; only the buffer is cleared.
            buffer.toString();
            buffer.delete(0, buffer.length());
        }
    }

    @Override
    public final void write(char[] cbuf, int off, int len) {
        for (int i = 0; i < len; i++) {
            char c = cbuf[off + i];
            // The newline itself is never buffered, while a carriage return is; writing ab, a
            // newline, then cd clears ab and leaves cd buffered.
            if (c == '\n') {
                flushLine();
            } else {
                buffer.append(c);
            }
        }
    }

    @Override
    public final void flush() {
        flushLine();
    }

    @Override
    public final void close() {
        flush();
    }
}
