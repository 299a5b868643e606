package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.vallenix.android.t.UniApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmaps: freeing them, and decoding images bounded to a largest size so large photos fit in
 * memory.
 */
public abstract class BitmapUtils {

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        recycle(bitmap);
    }

    /**
     * The bitmap scaled down, keeping its shape, so that it fits in maxWidth by maxHeight; a bitmap
     * that fits already (or null) is returned as it is.
     */
    public static Bitmap loadScaled(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(),
                (float) maxHeight / bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Decodes the image at uri so that it fits in reqWidth by reqHeight. The decoder first skips
     * pixels by a power of two; with sampleOnly that is all, otherwise the result is then scaled
     * down to fit exactly. Throws IOException when the image can't be read or decoded.
     */
    public static Bitmap decodeBitmap(Uri uri, int reqWidth, int reqHeight, boolean sampleOnly)
            throws IOException {
        ContentResolver resolver = UniApplication.getInstance().getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        if (sampleOnly) {
            while (options.outWidth / sampleSize > reqWidth
                    || options.outHeight / sampleSize > reqHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        if (sampleOnly) {
            return bitmap;
        }
        Bitmap scaled = loadScaled(bitmap, reqWidth, reqHeight);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    public static Bitmap decodeUri(Uri uri, int reqWidth, int reqHeight, boolean sampleOnly)
            throws IOException {
        return decodeBitmap(uri, reqWidth, reqHeight, sampleOnly);
    }

    public static Bitmap decodeSampledBitmap(Uri uri, int reqWidth, int reqHeight,
            boolean sampleOnly) throws IOException {
        return decodeBitmap(uri, reqWidth, reqHeight, sampleOnly);
    }
}
