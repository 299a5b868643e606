/*
 * Serves Glide as an ImageHeaderParser that answers orientation only, read from the stream by
 * OrientationReader. The ByteBuffer overload wraps the buffer as a stream and takes the stream
 * path. Both type queries answer UNKNOWN, so Glide asks its other registered parsers for the image
 * type.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class OrientationHeaderParser implements ImageHeaderParser {
    @Override
    public final int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException {
        int orientation = new OrientationReader(is).readOrientation();
        // A reading of 0 becomes -1, Glide's unknown-orientation value, so Glide moves on to its
        // other parsers.
        if (orientation == 0) {
            return -1;
        }
        return orientation;
    }

    @Override
    public final int getOrientation(ByteBuffer buffer, ArrayPool byteArrayPool) throws IOException {
        return getOrientation(ByteBufferUtil.toStream(buffer), byteArrayPool);
    }

    @Override
    public final ImageHeaderParser.ImageType getType(InputStream is) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    public final ImageHeaderParser.ImageType getType(ByteBuffer buffer) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
