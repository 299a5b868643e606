/*
 * Resource decoder for ParcelFileDescriptor sources. decode wraps the descriptor together with two
 * fields of the held bitmapDecoder, then passes it, the two int arguments, the options and a
 * static field of that class to the decoder's method a.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Options;

import java.io.IOException;
import java.util.Objects;

public final class FileDescriptorBitmapDecoder implements ResourceDecoder {
    public final com.bumptech.glide.load.resource.bitmap.a bitmapDecoder;

    public FileDescriptorBitmapDecoder(com.bumptech.glide.load.resource.bitmap.a bitmapDecoder) {
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public final SizedResource decode(Object source, int i, int i2, Options options) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) source;
        com.bumptech.glide.load.resource.bitmap.a decoder = this.bitmapDecoder;
        return decoder.a(new com.bumptech.glide.load.resource.bitmap.b.b_2(parcelFileDescriptor, decoder.d, decoder.c), i, i2, options, com.bumptech.glide.load.resource.bitmap.a.k);
    }

    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) source;
        Objects.requireNonNull(this.bitmapDecoder);
        // Every source is accepted once bitmapDecoder is non-null; a source that is not a
        // ParcelFileDescriptor fails earlier, with a ClassCastException at the cast.
        return true;
    }
}
