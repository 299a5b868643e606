package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.Options;

import java.io.IOException;

/**
 * Decodes "android.resource" URIs into bitmaps. It first loads each one as a Drawable through a
 * drawable decoder, then converts the drawable to a bitmap resource drawn from a shared bitmap
 * pool. handles accepts a URI only by its scheme.
 */
public final class ResourceUriBitmapDecoder implements DataDecoder {
    public final BitmapCache bitmapPool;
    public final DrawableUriDecoder drawableLoader;

    public ResourceUriBitmapDecoder(DrawableUriDecoder drawableLoader, BitmapCache bitmapPool) {
        this.drawableLoader = drawableLoader;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public final boolean handles(Object obj, Options options) throws IOException {
        return "android.resource".equals(((Uri) obj).getScheme());
    }

    @Override
    public final DecodedResource decode(Object obj, int i, int i2, Options options) throws IOException {
        Uri uri = (Uri) obj;
        // When the drawable decoder yields nothing, null is returned and no conversion happens.
        DecodedResource<Drawable> drawableResource = this.drawableLoader.decode(uri, i, i2, options);
        if (drawableResource == null) {
            return null;
        }
        Drawable drawable = (Drawable) ((DrawableResourceHolder) drawableResource).get();
        // The requested width i and height i2 are passed on, so the bitmap is sized as requested,
        // not to the drawable's own size.
        DecodedResource<Bitmap> bitmapResource = DrawableBitmapConverter.convert(this.bitmapPool, drawable, i, i2);
        return bitmapResource;
    }
}
