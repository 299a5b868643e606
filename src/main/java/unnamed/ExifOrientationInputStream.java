/*
 * Wraps an input stream and splices extra header bytes into it. The first two bytes come from the
 * wrapped stream. Output positions 2 to 30 come from the 29-entry exifHeaderBytes table, and
 * position 31 is the orientation byte. After that the wrapped stream resumes from its third byte.
 * bytesRead is the one counter that both read methods use to pick their branch. Because the
 * position depends on that counter, the stream cannot be marked or reset.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExifOrientationInputStream extends FilterInputStream {
    public static final byte[] exifHeaderBytes = new byte[]{-0x01, -0x1f, 0x00, 0x1c, 'E', 'x', 'i', 'f', 0x00, 0x00, 'M', 'M', 0x00, 0x00, 0x00, 0x00, 0x00, 0x08, 0x00, 0x01,  0x01, 0x12, 0x00, 0x02,  0x00, 0x00, 0x00, 0x01,  0x00};

    public final byte orientation;
    /**
     * Output position of the orientation byte; the header table fills positions 2 through 30, 29
     * bytes in all.
     */
    public static final int orientationOffset = 31;

    /**
     * Counts bytes handed to the caller, spliced ones included, so it runs 30 ahead of the wrapped
     * stream once the header is passed.
     */
    public int bytesRead;

    public ExifOrientationInputStream(InputStream inputStream, int orientation) {
        super(inputStream);
        // Accepts -1 through 8; the value is narrowed to a byte and emitted unchanged at position
        // 31.
        if (orientation < -1 || orientation > 8) {
            throw new IllegalArgumentException("Cannot add invalid orientation: " + orientation);
        }
        this.orientation = (byte) orientation;
    }

    @Override
    public int read() throws IOException {
        final int result;
        // Positions 0 and 1, and everything past 31, read through to the wrapped stream; spliced
        // positions consume nothing from it.
        if (bytesRead < 2 || bytesRead > orientationOffset) {
            result = super.read();
        } else if (bytesRead == orientationOffset) {
            result = orientation;
        } else {
            // Table index is position minus 2, e.g. position 2 gives entry 0 and position 30 gives
            // entry 28; masking turns negative table bytes into 0..255 as read() requires.
            result = exifHeaderBytes[bytesRead - 2] & 0xff;
        }
        if (result != -1) {
            bytesRead++;
        }
        return result;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        // The counter moves by whatever the wrapped stream reports skipped.
        long skipped = super.skip(byteCount);
        if (skipped > 0) {
            bytesRead = (int) (bytesRead + skipped);
        }
        return skipped;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        final int numBytesRead;
        if (bytesRead > orientationOffset) {
            numBytesRead = super.read(buffer, byteOffset, byteCount);
        } else if (bytesRead == orientationOffset) {
            buffer[byteOffset] = orientation;
            numBytesRead = 1;
        } else if (bytesRead < 2) {
            // Before the header, reads at most up to position 2, so a bulk read never runs past
            // the splice point.
            numBytesRead = super.read(buffer, byteOffset, 2 - bytesRead);
        } else {
            // Copies from the table only up to position 30. From position 2 with a large buffer,
            // lengthToCopy is 31 - 2 = 29, which lands on 31, and the next call returns the
            // orientation alone.
            final int orientationOffsetInBuffer = orientationOffset - bytesRead;
            final int lengthToCopy = Math.min(orientationOffsetInBuffer, byteCount);
            System.arraycopy(exifHeaderBytes, bytesRead - 2, buffer, byteOffset, lengthToCopy);
            numBytesRead = lengthToCopy;
        }
        if (numBytesRead > 0) {
            bytesRead += numBytesRead;
        }
        return numBytesRead;
    }

    @Override
    public void mark(int readlimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void reset() throws IOException {
        throw new UnsupportedOperationException();
    }
}
