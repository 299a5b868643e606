/*
 * Lets a view take a tint list and a blend mode for its compound drawables.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface CompoundDrawablesTintable {
    void setSupportCompoundDrawablesTintList(ColorStateList tint);

    void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode);
}
