package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;

import java.util.Collection;
import java.util.List;

/**
 * The hex tables that CacheKeyHasher writes a SHA-256 digest with, and the small collection and
 * bitmap helpers of the image loader, which Glide's own Util provides.
 */
public final class HexUtils {

    /**
     * Lower-case hex digits, indexed by nibble value.
     */
    public static final char[] hexDigits = "0123456789abcdef".toCharArray();

    /**
     * Two characters for each of the 32 bytes of a SHA-256 digest. Shared, so a writer holds its
     * lock while filling and copying it.
     */
    public static final char[] hexBuffer = new char[64];

    private HexUtils() {
    }

    /**
     * A copy to iterate over while the source may change.
     */
    public static <T> List<T> snapshot(Collection<T> other) {
        return Util.getSnapshot(other);
    }

    public static boolean bothNullOrEqual(Object a, Object b) {
        return Util.bothNullOrEqual(a, b);
    }

    public static int getBitmapByteSize(Bitmap bitmap) {
        return Util.getBitmapByteSize(bitmap);
    }
}
