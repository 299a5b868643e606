/*
 * Resource decoder that accepts any input and wraps a Drawable in WrappedDrawableResource,
 * returning null when given null.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;

import java.io.IOException;

public final class DrawableDecoder implements ResourceDecoder {
    @Override
    public final SizedResource<Drawable> decode(Object obj, int i, int i2, Options options) throws IOException {
        // The input must be a Drawable or null, because anything else fails this cast.
        Drawable drawable = (Drawable) obj;
        if (drawable != null) {
            return new WrappedDrawableResource(drawable);
        }
        return null;
    }

    @Override
    public final boolean handles(Object obj, Options options) throws IOException {
        return true;
    }
}
