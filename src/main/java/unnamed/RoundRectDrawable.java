/*
 * Painter that draws a rounded rectangle with its own radius per corner, filled or stroked
 * according to the given paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public final class RoundRectDrawable
implements ShapeRenderer.Painter {
    public final float bottomLeft;
    public final float bottomRight;
    public final float topLeft;
    public final float topRight;

    /**
     * Radii are given clockwise from the top-left corner.
     */
    public RoundRectDrawable(float f, float f2, float f3, float f4) {
        this.topLeft = f;
        this.topRight = f2;
        this.bottomRight = f3;
        this.bottomLeft = f4;
    }

    @Override
    public final void draw(Canvas canvas, Paint paint, RectF rectF) {
        // A new path is built on every draw.
        Path path = new Path();
        float f = this.topLeft;
        float f2 = this.topRight;
        float f3 = this.bottomRight;
        float f4 = this.bottomLeft;
        // addRoundRect takes an x,y radius pair per corner in the same clockwise order, so each
        // corner gets equal x and y radii.
        path.addRoundRect(rectF, new float[]{f, f, f2, f2, f3, f3, f4, f4}, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
