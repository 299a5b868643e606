/*
 * Computes a static density factor as densityDpi/240 that is never below 1: 480 dpi gives 2.0, and
 * 160 dpi gives 1.0.
 */
package unnamed;

public abstract class DisplayScaleBase implements Dimens {
    public static final float densityScale;
    static {
        float scale = AppConstants.densityDpi / 240f;
        densityScale = scale <= 1.0f ? 1.0f : scale;
    }
}
