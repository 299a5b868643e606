package unnamed;

import android.graphics.Paint;

/**
 * Paint preset for the full-circle track behind a progress arc: anti-aliased stroke with round
 * ends.
 */
public final class ArcStrokePaint extends Paint {
    public ArcStrokePaint() {
        super();
        setAntiAlias(true);
        setStyle(Paint.Style.STROKE);
        setStrokeCap(Paint.Cap.ROUND);
    }
}
