/*
 * Draws a bitmap inline with text, placing it from the paint's font metrics. getRenderer rebuilds
 * the box on each call from the current bitmap and paint, and onAfterRender uses that box's top as
 * the vertical offset from the given baseline y.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.zensazo.android.common.ubb.data.RenderableParams;

public final class BitmapRenderable extends BaseUbbRenderable {
    public Bitmap bitmap;
    public Paint paint;

    public BitmapRenderable(Bitmap bitmap2, Paint paint2) {
        this.bitmap = bitmap2;
        this.paint = paint2;
    }

    // Centers the bitmap vertically on the text line
    @Override
    public final BlankBounds getRenderer() {
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        float width = (float) this.bitmap.getWidth();
        float height = (float) this.bitmap.getHeight();
        float f = fontMetrics.descent;
        // Example: ascent -20, descent 5, bitmap height 10 gives top -((12.5 + 5) - 5) = -12.5, so
        // the bitmap spans -12.5 to -2.5, centred on the line's middle at -7.5.
        return new BlankBounds(0.0f, -((((f - fontMetrics.ascent) / 2.0f) + (height / 2.0f)) - f), width, height);
    }

    @Override
    public final void onAfterRender(RenderableParams renderableParams) {
        renderableParams.getCanvas().drawBitmap(this.bitmap, renderableParams.getX(), renderableParams.getY() + getRenderer().top, this.paint);
    }
}
