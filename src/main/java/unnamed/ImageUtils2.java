/*
 * Decodes an image behind a content URI into a downscaled, upright bitmap, and crops bitmaps to a
 * circle. The decode path opens the URI three times: first to read the EXIF orientation, then to
 * read only the image bounds, then to decode the pixels at a computed sample size. The orientation
 * in degrees from getExifRotation decides both how the bounds are compared with the size limits
 * and how the result is rotated.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public abstract class ImageUtils2 extends BitmapUtils {

    /**
     * Static and synchronized, so concurrent calls run one at a time on the class lock. A new
     * stream is opened for each pass because each decode consumes the one before it. Throws
     * IOException if a stream cannot be opened or the pixel decode yields null.
     */
    public static synchronized Bitmap decodeScaledBitmap(Uri u)
            throws IOException
    {
        Context context = MainThreadUtils.getAppContext();
        int rotation;
        InputStream in = null;
        try
        {
            try
            {
                in = context.getContentResolver().openInputStream(u);
                // The inner catch turns any ordinary Exception into rotation 0, so the outer catch
                // only sees Throwables that are not Exceptions, such as Errors.
                rotation = getExifRotation(new ExifInterface(in));
            }
            catch(Exception e){
                LogUtils.logException("ImageUtils", e);
                rotation = 0;
            }finally{
                if(in != null)
                    try
                    {
                        in.close();
                    }
                    catch(IOException e)
                    {
                        LogUtils.logException("ImageUtils", e);
                    }
            }
        }
        catch(Throwable t)
        {
            // reading the EXIF data from the stream failed hard; fall back to the file path
            rotation = -1;
        }
        // -1 marks that reading from the stream failed hard; the URI's path component is then read
        // as a file path, and a failure there also gives 0.
        if(rotation == -1){
            String path = u.getPath();
            try
            {
                rotation = getExifRotation(new ExifInterface(path));
            }
            catch(Exception e)
            {
                LogUtils.logException("ImageUtils", e);
                rotation = 0;
            }
        }
        Objects.toString(u);
        LogUtils.logDebug("ImageUtils");
        ContentResolver cr = context.getContentResolver();
        in = cr.openInputStream(u);
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream decodes no pixels and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        float width;
        float height;
        // The bounds are swapped for quarter turns so the limits apply to the image as shown; for
        // example, stored 3000x4000 with rotation 90 gives width 4000 and height 3000.
        if(rotation == 90 || rotation == 270)
        {
            width = options.outHeight;
            height = options.outWidth;
        } else
        {
            width = options.outWidth;
            height = options.outHeight;
        }
        float Ws = width / (float)300;
        float Hs = height / (float)300;
        int inSampleSize1 = (int)Math.ceil(Ws);
        int inSampleSize2 = (int)Math.ceil(Hs);
        int inSampleSize3 = (int)Math.max(Math.ceil(width / (float)1024), Math.ceil(height / (float)1024));
        // The smaller of the two 300-based ratios keeps the shorter side near 300 or more, and the
        // 1024-based floor keeps both sides near 1024 or less; for example, 4000x3000 gives
        // min(14,10)=10 and max(4,3)=4, so the sample size is 10 (about 400x300).
        int inSampleSize = Math.max(Math.min(inSampleSize1, inSampleSize2), inSampleSize3);
        // Zero or negative bounds make every ratio 0 or less, so the sample size is clamped to 1.
        if(inSampleSize < 1)
            inSampleSize = 1;
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        options.inPurgeable = true;
        options.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;
        in = cr.openInputStream(u);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if(bitmap == null)
        {
            throw new IOException("decodeStream return null");
        } else
        {
            ((Bitmap)bitmap).getWidth();
            ((Bitmap)bitmap).getHeight();
            LogUtils.logDebug("ImageUtils");
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // For rotation 0 the matrix stays identity; createBitmap with filtering returns the
            // rotated image.
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(bitmap, 0, 0,w, h, matrix, true);
        }
    }

    /**
     * Maps EXIF orientation values 1, 3, 6 and 8 to 0, 180, 90 and 270 degrees; a missing tag
     * (read as 1) and every other value, including the mirrored ones, give 0.
     */
    public static int getExifRotation(ExifInterface exif)
    {
        switch(exif.getAttributeInt("Orientation", 1))
        {
            case 1:
            default:
                return 0;

            case 6:
                return 90;

            case 3:
                return 180;

            case 8:
                return 270;
        }
    }

    /**
     * The output is a square whose side is the source's shorter side. A circle of radius half that
     * side is drawn, then the source is drawn unscaled from the top-left with SRC_IN, so only
     * source pixels inside the circle stay. For a non-square source the circle therefore shows its
     * top-left square part.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap)
    {
        Paint paint;
        Bitmap output;
        Rect rect;
        float roundPx;
        int size;

        Bitmap.Config config=Bitmap.Config.ARGB_8888;

        if(bitmap.getWidth() > bitmap.getHeight()) {
            size = bitmap.getHeight();
        } else {
            size = bitmap.getWidth();
        }

        output = Bitmap.createBitmap(size, size, config);
        final Canvas canvas = new Canvas(output);
        int color = 0xff424242;
        paint = new Paint();
        rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Integer division: a side of 101 gives radius 50, so the circle spans 100 pixels of the
        // 101-pixel output.
        if(bitmap.getWidth() > bitmap.getHeight())
            roundPx = bitmap.getHeight() / 2;
        else
            roundPx = bitmap.getWidth() / 2;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawCircle(roundPx, roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the circle already drew, using the circle's alpha,
        // so the corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
