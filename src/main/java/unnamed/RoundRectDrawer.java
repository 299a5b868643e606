/*
 * Paints a rounded rectangle that fills the given bounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class RoundRectDrawer implements ShapeBackground.Painter {
    public final int cornerRadius;

    public RoundRectDrawer(int i) {
        this.cornerRadius = i;
    }

    @Override
    public final void draw(Canvas canvas, Paint paint, RectF rectF) {
        int i = this.cornerRadius;
        // The same radius is passed for x and y, so the corners are circular arcs.
        canvas.drawRoundRect(rectF, i, i, paint);
    }
}
