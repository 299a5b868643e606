/*
 * Resource decoder that takes a GifDecoder as its source and wraps that decoder's next frame as a
 * bitmap resource tied to the given pool.
 */
package unnamed;

import com.bumptech.glide.load.Options;

import java.io.IOException;

public final class ByteDataResourceDecoder implements ResourceDecoder {
   public final BitmapPool bitmapPool;

   public ByteDataResourceDecoder(final BitmapPool bitmapPool) {
      this.bitmapPool = bitmapPool;
   }

   @Override
   public final Resource decode(final Object source, final int width, final int height, final Options options) throws IOException {
      // Width, height and options are not used; the frame comes straight from the decoder.
      return BitmapResource.obtain(((GifDecoder) source).getNextFrame(), this.bitmapPool);
   }

   @Override
   public final boolean handles(final Object source, final Options options) throws IOException {
      // Every source is accepted, so decode's cast requires the source to be a GifDecoder.
      final GifDecoder decoder = (GifDecoder) source;
      return true;
   }
}
