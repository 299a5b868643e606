package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Rendered formula pictures in memory, keyed by RenderHelper.getCacheKey (the formula and the size
 * it was rendered at). Bounded by bytes, so that a long question list does not hold every picture.
 */
public final class FormulaBitmapCache {
    private static volatile FormulaBitmapCache instance;

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static FormulaBitmapCache getInstance() {
        if (instance == null) {
            synchronized (FormulaBitmapCache.class) {
                if (instance == null) {
                    instance = new FormulaBitmapCache();
                }
            }
        }
        return instance;
    }

    public Bitmap get(String key) {
        if (key == null) {
            return null;
        }
        Bitmap bitmap = cache.get(key);
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public boolean contains(String key) {
        return get(key) != null;
    }
}
