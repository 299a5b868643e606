/*
 * Turns bitmaps into readable streams and image URIs into size-capped bitmaps. saveBitmapAsStream
 * writes a JPEG to a cache file and reopens it through the app's ContentResolver.
 * decodeScaledBitmap reads the URI twice, first for bounds only and then for pixels, so sampling
 * cuts memory before any final resize.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class BitmapStreamUtils extends BitmapUtils {

    /**
     * Returns null instead of throwing when creating, writing or reopening the cache file fails;
     * the exception is only logged. Each call writes a new file named from the current time.
     */
    public static InputStream saveBitmapAsStream(Context paramContext, Bitmap paramBitmap)
            throws FileNotFoundException {

        try {
            File tempFile = LogUtils.createCacheFile("bitmap_compress", System.currentTimeMillis() + ".jpg");

            FileOutputStream out = new FileOutputStream(tempFile);
            try {
                // Quality 100 is the highest JPEG setting; the finally block closes the file even
                // if compression throws.
                paramBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }

            tempFile.length();
            LogUtils.d("FileCacheUtils");

            //从文件中获取流
            Uri uri = Uri.fromFile(tempFile);
            ContentResolver cr = paramContext.getContentResolver();
            InputStream ins = cr.openInputStream(uri);
            return ins;
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace("FileCacheUtils", e);
        }

        return null;
    }

    public static Bitmap decodeScaledBitmap(Uri uri) throws IOException {
        //构建Bitmap
        final int maxSize = AppConstants.maxSize > 0 ? AppConstants.maxSize : 1024;

        ContentResolver cr = MainThreadUtils.getAppContext().getContentResolver();
        // The bounds-only decode consumes this first stream, which is why a second stream is
        // opened below for the real decode.
        InputStream ins = cr.openInputStream(uri);
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(ins, null, op);
        } finally {
            if (ins != null) {
                ins.close();
            }
        }
        // Integer division already floors, and the smaller ratio is taken so sampling does not
        // push the side with that ratio below the limit; for example 4000x3000 with limit 1024
        // gives min(3, 2) = 2. The decoder itself rounds the sample size down to a power of two.
        int is = Math.min((int) Math.floor(op.outWidth / maxSize),
                (int) Math.floor(op.outHeight / maxSize));
        // Images already inside the limit give a ratio of 0 and decode at full size.
        if(is < 1){
            is = 1;
        }
        //构建bitmap
        op.inJustDecodeBounds = false;
        op.inSampleSize  = is;
        op.inPurgeable = true;
        op.inInputShareable = true;
        op.inPreferredConfig = Bitmap.Config.ARGB_8888;
        ins = cr.openInputStream(uri);
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(ins, null, op);
        } finally {
            if (ins != null) {
                ins.close();
            }
        }

        if (bitmap == null) {
            return null;
        }

        // After a real decode, outWidth and outHeight hold the sampled size, so the 4000x3000
        // example decodes to 2000x1500, is still over 1024, and goes through loadScaled.
        if (op.outHeight > maxSize || op.outWidth > maxSize) {
            bitmap = loadScaled(bitmap, maxSize, maxSize);
        }
        bitmap.getWidth();
        bitmap.getHeight();
        LogUtils.d("FileCacheUtils");
        return bitmap;
    }
}
