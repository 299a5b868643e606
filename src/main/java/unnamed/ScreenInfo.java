package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The display's size in pixels, read when the class loads, and the default stroke of the arc
 * views.
 */
public final class ScreenInfo {

    public static final float width;
    public static final float height;
    public static final float defaultStrokeWidth = AppConstants.DEFAULT_STROKE_WIDTH;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    private ScreenInfo() {
    }
}
