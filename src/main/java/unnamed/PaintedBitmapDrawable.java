/*
 * Drawable that paints one bitmap at its own size at the canvas origin, using a Paint with
 * dithering and bitmap filtering; alpha and the color filter are applied to that paint. The size
 * is read once at construction, and a null bitmap gives 0 by 0. Drawing is skipped when the bitmap
 * is null or recycled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class PaintedBitmapDrawable extends Drawable {
    public Bitmap bitmap;
    public int height;
    public Paint paint;
    public int width;

    @Override
    public final int getOpacity() {
        // Reports a fixed opacity constant, whatever the bitmap's pixels are.
        return -3;
    }

    public PaintedBitmapDrawable(Bitmap bitmap2) {
        this.bitmap = bitmap2;
        if (bitmap2 != null) {
            // The size is captured here, so replacing the public bitmap field later does not
            // change the reported width and height.
            this.width = bitmap2.getWidth();
            this.height = this.bitmap.getHeight();
        } else {
            this.width = 0;
            this.height = 0;
        }
        Paint paint2 = new Paint();
        this.paint = paint2;
        paint2.setDither(true);
        this.paint.setFilterBitmap(true);
    }

    @Override
    public final int getMinimumWidth() {
        return this.width;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.width;
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.height;
    }

    @Override
    public final int getMinimumHeight() {
        return this.height;
    }

    @Override
    public final void draw(Canvas canvas) {
        Bitmap bitmap2 = this.bitmap;
        // Drawing a recycled bitmap throws, so a recycled bitmap is skipped along with null.
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.paint);
        }
    }

    @Override
    public final void setAlpha(int i) {
        this.paint.setAlpha(i);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}
