/*
 * Paint preset for anti-aliased, dithered, stroke-only drawing with butt caps and bevel joins.
 */
package unnamed;

import android.graphics.Paint;

public final class StrokePaint extends Paint {
    public StrokePaint() {
        super();
        setDither(true);
        setStyle(Paint.Style.STROKE);
        setStrokeCap(Paint.Cap.BUTT);
        setStrokeJoin(Paint.Join.BEVEL);
        setAntiAlias(true);
    }
}
