/*
 * Shared pixel sizes and an accent colour. Small padding and margin are 3 dp in pixels; the large
 * ones are 2.5 times that as floats, so 6 px becomes 15.0.
 */
package unnamed;

import android.graphics.Color;

public final class LayoutDimens {
   public static final int PADDING_SMALL = DensityUtils.dpToPx(3.0f);
   public static final int MARGIN_SMALL = DensityUtils.dpToPx(3.0f);
   public static final float PADDING_LARGE = PADDING_SMALL * 2.5f;
   public static final float MARGIN_LARGE = MARGIN_SMALL * 2.5f;
   public static final int ACCENT_COLOR;

   static {
      // Parsed once, when the class loads.
      ACCENT_COLOR = Color.parseColor("#1ABC9C");
   }
}
