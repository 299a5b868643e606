/*
 * Stacks bitmaps top to bottom into one new bitmap of the given width, filled first with a
 * background color, and shrinks them all first when their combined height passes 6000 pixels.
 * Every input bitmap is recycled, either after scaling or after drawing, so callers must not use
 * any of them afterwards.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public abstract class BitmapStitcher extends BitmapUtils2 {

    /**
     * Stitch multiple bitmaps vertically. When the total height exceeds 6000 pixels,
     * the bitmaps are scaled down to 75% of the given width first.
     */
    public static Bitmap stitchVertically(List<Bitmap> bitmaps, int backgroundColor, int width) {

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        int totalHeight = 0;

        for (Bitmap image : bitmaps) {
            totalHeight += image.getHeight();
        }

        if (totalHeight > 6000) {
            width = Math.round(width * 0.75F);
            ArrayList<Bitmap> scaledBitmaps = new ArrayList<>();
            totalHeight = 0;

            for (Bitmap bitmap : bitmaps) {
                // Each bitmap is scaled to the reduced width and keeps its aspect ratio: with
                // width 800 reduced to 600, a 1000×4000 bitmap gets factor 0.6 and becomes
                // 600×2400.
                float factor = (width * 1.0F) / bitmap.getWidth();
                int w = Math.round(bitmap.getWidth() * factor);
                int h = Math.round(bitmap.getHeight() * factor);
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);

                totalHeight += scaled.getHeight();
                scaledBitmaps.add(scaled);
                bitmap.recycle();
            }

            bitmaps = scaledBitmaps;
        }

        // Without scaling, bitmaps are drawn at their own sizes from x 0, so any bitmap wider than
        // width is cut off at the right edge.
        Bitmap bp = Bitmap.createBitmap(width, totalHeight, config);
        Canvas canvas = new Canvas(bp);
        canvas.drawColor(backgroundColor);

        Paint paint = new Paint();
        int topHeight = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap image = bitmaps.get(i);
            canvas.drawBitmap(image, 0, topHeight, paint);
            topHeight += image.getHeight();
            image.recycle();
        }
        return bp;
    }

}
