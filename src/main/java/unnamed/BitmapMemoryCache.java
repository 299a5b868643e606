/*
 * Weak-value cache of bitmaps keyed by string, adding nothing itself.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapMemoryCache extends WeakValueCache<String, Bitmap> {
}
