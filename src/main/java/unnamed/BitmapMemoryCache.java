package unnamed;

import android.graphics.Bitmap;

/**
 * Memory cache of bitmaps keyed by URL or resource key strings.
 */
public final class BitmapMemoryCache extends WeakValueCache<String, Bitmap> {
}
