package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen-derived sizes, read once from the display when the class loads. Sizes are pixels.
 */
public final class AppConstants {

    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

    public static final int screenWidth = Math.min(METRICS.widthPixels, METRICS.heightPixels);
    public static final int screenHeight = Math.max(METRICS.widthPixels, METRICS.heightPixels);
    public static final int densityDpi = METRICS.densityDpi;
    public static final int SCREEN_VALUE = screenWidth;

    /**
     * Dialogs take four fifths of the screen width.
     */
    public static final int dialogWidth = screenWidth * 4 / 5;

    /**
     * Hairline dividers are one pixel high.
     */
    public static final int dividerHeight = 1;

    /**
     * Longest edge a loaded bitmap is scaled down to.
     */
    public static final int maxSize = screenHeight;

    /**
     * Full-screen SVGs are rendered at the screen width.
     */
    public static final float svgRenderConfig = screenWidth;

    public static final float DEFAULT_STROKE_WIDTH = 2 * METRICS.density;

    private AppConstants() {
    }
}
