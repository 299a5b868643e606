/*
 * Holds the header parsers, CursorProvider, array pool and content resolver it was given, plus one
 * static PermissionHelper. It only stores them and has no logic of its own.
 */
package unnamed;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

public final class ImageRotationReader {
    /**
     * Static, so every reader in the process shares this one instance.
     */
    public static final PermissionHelper LOCK = new PermissionHelper();

    public final CursorProvider bitmapPool;

    public final ArrayPool arrayPool;

    public final ContentResolver resolver;

    public final List<ImageHeaderParser> parsers;

    public ImageRotationReader(List<ImageHeaderParser> parsers, CursorProvider bitmapPool, ArrayPool arrayPool,
                               ContentResolver resolver) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
        this.resolver = resolver;
        this.parsers = parsers;
    }
}
