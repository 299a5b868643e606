/*
 * Writes a decoded bitmap resource to a file for Glide's disk cache and reports TRANSFORMED as its
 * encode strategy. b takes the compression format from the options, or picks one by alpha when
 * none is set. It then compresses at the configured quality into a file stream, which is wrapped
 * with the array pool when one exists. It returns true only once the stream has closed without an
 * IOException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public final class BitmapEncoder implements fk0 {
    public static final y80<Integer> COMPRESSION_QUALITY = y80.a("com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionQuality", 90);
    /**
     * The format key is built with a null value, which b treats as "choose by alpha".
     */
    public static final y80<Bitmap.CompressFormat> COMPRESSION_FORMAT = new y80<>("com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionFormat", null, y80.e);
    public final n5 arrayPool;

    public BitmapEncoder(n5 arrayPool) {
        this.arrayPool = arrayPool;
    }

    @Override
    public final EncodeStrategy c(Options options) {
        return EncodeStrategy.TRANSFORMED;
    }

    @Override
    public final boolean b(Object data, File file, Options options) {
        Bitmap bitmap = (Bitmap) ((yj0) data).get();
        Bitmap.CompressFormat compressFormat = options.get(COMPRESSION_FORMAT);
        // A null format falls back by alpha: bitmaps with alpha go to PNG so transparency is kept,
        // and opaque ones go to JPEG, which has no alpha channel.
        if (compressFormat == null) {
            if (bitmap.hasAlpha()) {
                compressFormat = Bitmap.CompressFormat.PNG;
            } else {
                compressFormat = Bitmap.CompressFormat.JPEG;
            }
        }
        bitmap.getWidth();
        bitmap.getHeight();
        int i = l30.b;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int quality = options.get(COMPRESSION_QUALITY).intValue();
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // With an array pool the file stream is wrapped in i8 along with that pool; without
            // one the raw FileOutputStream is written directly.
            if (this.arrayPool != null) {
                outputStream = new i8(outputStream, this.arrayPool);
            }
            bitmap.compress(compressFormat, quality, outputStream);
            // Closing inside the try means success is set only after a close that finished without
            // error; the repeat close in finally swallows any exception.
            outputStream.close();
            success = true;
        } catch (IOException ignored) {
            Log.isLoggable("BitmapEncoder", 3);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Level 2 is verbose, so this block runs only when verbose logging is on for the
        // BitmapEncoder tag.
        if (Log.isLoggable("BitmapEncoder", 2)) {
            Objects.toString(compressFormat);
            ay0.d(bitmap);
            l30.a(elapsedRealtimeNanos);
            Objects.toString(options.get(COMPRESSION_FORMAT));
            bitmap.hasAlpha();
        }
        return success;
    }
}
