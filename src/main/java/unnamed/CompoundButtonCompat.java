/*
 * Reads a compound button's button drawable: from API 23 through the public getter, and on older
 * versions through the private mButtonDrawable field, which is found by reflection once and kept
 * in static state.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CompoundButton;

import java.lang.reflect.Field;

public final class CompoundButtonCompat {
    public static Field buttonDrawableField;
    public static boolean lookupDone;

    public static Drawable getButtonDrawable(final CompoundButton compoundButton) {
        if (Build.VERSION.SDK_INT >= 23) {
            return compoundButton.getButtonDrawable();
        }
        // The lookup runs only once; if the field is missing it stays null, and every later call
        // returns null without searching again.
        if (!CompoundButtonCompat.lookupDone) {
            try {
                (CompoundButtonCompat.buttonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable")).setAccessible(true);
            }
            catch (NoSuchFieldException ex) {}
            CompoundButtonCompat.lookupDone = true;
        }
        if (CompoundButtonCompat.buttonDrawableField != null) {
            try {
                return (Drawable)CompoundButtonCompat.buttonDrawableField.get(compoundButton);
            }
            catch (IllegalAccessException ex2) {
                // Clearing the cached field means every later call on older versions returns null.
                CompoundButtonCompat.buttonDrawableField = null;
            }
        }
        return null;
    }
}
