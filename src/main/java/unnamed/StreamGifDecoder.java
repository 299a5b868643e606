/*
 * Decodes a GIF from an InputStream by reading it fully into memory and passing the bytes as a
 * ByteBuffer to the wrapped GIF decoder. handles accepts a stream only when animation is not
 * disabled in the options and the header parsers report a GIF. If reading the stream fails, decode
 * returns null instead of throwing.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class StreamGifDecoder implements ResourceDecoder {
    public final List<ImageHeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    public final ArrayPool arrayPool;

    public StreamGifDecoder(final List<ImageHeaderParser> parsers, final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder, final ArrayPool arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final Resource decode(final Object source, final int width, final int height, final Options options) throws IOException {
        final InputStream inputStream = (InputStream) source;
        // Copies at most 16384 bytes per read; with full reads, a 40000-byte stream takes 16384,
        // 16384 and 7232 bytes, then -1.
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream(16384);
        Resource<GifDrawable> result = null;
        byte[] toByteArray;
        try {
            final byte[] array = new byte[16384];
            while (true) {
                final int read = inputStream.read(array);
                if (read == -1) {
                    break;
                }
                // Only the count actually read is written, since a read can fill just part of the
                // array.
                outputStream.write(array, 0, read);
            }
            outputStream.flush();
            toByteArray = outputStream.toByteArray();
        }
        catch (IOException e) {
            Log.isLoggable("StreamGifDecoder", 5);
            // Any bytes already copied are dropped, and null is returned.
            toByteArray = null;
        }
        if (toByteArray != null) {
            final ByteBuffer buffer = ByteBuffer.wrap(toByteArray);
            result = this.gifDecoder.decode(buffer, width, height, options);
        }
        return result;
    }

    @Override
    public final boolean handles(final Object source, final Options options) throws IOException {
        final InputStream stream = (InputStream) source;
        // The options are checked first, so when animation is disabled the stream header is never
        // read.
        return !options.get(GifOptions.DISABLE_ANIMATION).booleanValue() && ImageHeaderParserUtils.getType(this.parsers, stream, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
    }
}
