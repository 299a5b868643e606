/*
 * Converts a drawable resource into a byte-array resource by branching on the drawable's runtime
 * type. Bitmap-backed drawables are rewrapped as a bitmap resource tied to the pool and handed to
 * the bitmap transcoder. GIF drawables go straight to the GIF transcoder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;

public final class DrawableToBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableToBytesTranscoder(BitmapPool bitmapPool, ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder,
                                     ResourceTranscoder<GifDrawable, byte[]> gifBytesTranscoder) {
        this.bitmapPool = bitmapPool;
        bitmapTranscoder = bitmapBytesTranscoder;
        gifTranscoder = gifBytesTranscoder;
    }

    @Override
    public final SizedResource<byte[]> transcode(SizedResource<Drawable> resource, Options options) {
        Drawable drawable = resource.get();

        if (drawable instanceof BitmapDrawable) {
            // A new bitmap resource is built around the drawable's bitmap, so the bitmap
            // transcoder never sees the drawable wrapper.
            return bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        }
        if (drawable instanceof GifDrawable) {
            // The double cast changes only the generic type; the same resource object is passed
            // on.
            return gifTranscoder.transcode((SizedResource<GifDrawable>) (SizedResource) resource, options);
        }
        // Any other drawable type gives null, so callers must check the result.
        return null;
    }
}
