/*
 * Static setters for MenuItem extras. Each calls the matching method on a ShortcutMenuItem, calls
 * the framework MenuItem method on API 26 and above, and otherwise does nothing. ShortcutMenuItem
 * is checked first, so its own methods are used on every API level.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.MenuItem;

public final class MenuItemCompatHelper {

    public static void setContentDescription(MenuItem item, CharSequence contentDescription) {
        if (item instanceof ShortcutMenuItem) {
            ((ShortcutMenuItem) item).setContentDescription_2(contentDescription);
        } else if (Build.VERSION.SDK_INT >= 26) {
            // The framework MenuItem has these setters only from API 26, so on older versions an
            // item that is not a ShortcutMenuItem keeps its previous value.
            item.setContentDescription(contentDescription);
        }
    }

    public static void setTooltipText(MenuItem item, CharSequence tooltipText) {
        if (item instanceof ShortcutMenuItem) {
            ((ShortcutMenuItem) item).setTooltipText_2(tooltipText);
        } else if (Build.VERSION.SDK_INT >= 26) {
            item.setTooltipText(tooltipText);
        }
    }

    /**
     * The modifier flags are passed through unchanged to whichever setter is chosen; the
     * alphabetic variant below behaves the same way.
     */
    public static void setNumericShortcut2(MenuItem item, char numericShortcut, int numericModifiers) {
        if (item instanceof ShortcutMenuItem) {
            ((ShortcutMenuItem) item).setNumericShortcut(numericShortcut, numericModifiers);
        } else if (Build.VERSION.SDK_INT >= 26) {
            item.setNumericShortcut(numericShortcut, numericModifiers);
        }
    }

    public static void setAlphabeticShortcut2(MenuItem item, char alphaShortcut, int alphaModifiers) {
        if (item instanceof ShortcutMenuItem) {
            ((ShortcutMenuItem) item).setAlphabeticShortcut(alphaShortcut, alphaModifiers);
        } else if (Build.VERSION.SDK_INT >= 26) {
            item.setAlphabeticShortcut(alphaShortcut, alphaModifiers);
        }
    }

    /**
     * The tint list and tint mode are set by separate calls; on an item below API 26 that is not a
     * ShortcutMenuItem, neither is applied.
     */
    public static void setIconTintList2(MenuItem item, ColorStateList iconTintList) {
        if (item instanceof ShortcutMenuItem) {
            ((ShortcutMenuItem) item).setIconTintList(iconTintList);
        } else if (Build.VERSION.SDK_INT >= 26) {
            item.setIconTintList(iconTintList);
        }
    }

    public static void setIconTintMode2(MenuItem item, PorterDuff.Mode iconTintMode) {
        if (item instanceof ShortcutMenuItem) {
            ((ShortcutMenuItem) item).setIconTintMode(iconTintMode);
        } else if (Build.VERSION.SDK_INT >= 26) {
            item.setIconTintMode(iconTintMode);
        }
    }
}
