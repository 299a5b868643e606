/*
 * Decodes a ByteBuffer into a DecodedResource. It wraps the buffer in a BufferStream, builds a
 * reader from that stream plus the downsampler's d and c fields, and passes it with both ints and
 * the options to the downsampler's a method. handles accepts every input.
 */
package unnamed;

import com.bumptech.glide.load.Options;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferBitmapDecoder implements DataDecoder {

    public final com.bumptech.glide.load.resource.bitmap.a downsampler;

    public ByteBufferBitmapDecoder(com.bumptech.glide.load.resource.bitmap.a downsampler) {
        this.downsampler = downsampler;
    }

    @Override
    public final DecodedResource decode(
            final Object o,
            final int n,
            final int n2,
            final Options options) throws IOException {
        // The cast assumes callers pass only ByteBuffer. Any other type throws ClassCastException
        // before any decoding starts.
        final ByteBuffer byteBuffer = (ByteBuffer) o;
        final ByteBufferUtils.BufferStream stream = new ByteBufferUtils.BufferStream(byteBuffer);
        final com.bumptech.glide.load.resource.bitmap.a downsampler = this.downsampler;
        return downsampler.a(
                new com.bumptech.glide.load.resource.bitmap.b.a(stream, downsampler.d, downsampler.c),
                n, n2, options, com.bumptech.glide.load.resource.bitmap.a.k);
    }

    @Override
    public final boolean handles(
            final Object o,
            final Options options) throws IOException {
        // Returns true for any object and options, so the only type check is the cast in decode.
        return true;
    }
}
