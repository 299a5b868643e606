/*
 * Reads scroll, hover-slop and menu-shortcut settings from ViewConfiguration, using the platform
 * getter where the SDK level has one and a fallback otherwise. The class initializer looks up the
 * scaled-scroll-factor method reflectively, and getScaledScrollFactor then calls it. The
 * horizontal and vertical factors share that path below SDK 26.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public final class ViewConfigurationCompat {
    /**
     * Looked up only on SDK 25; it stays null on other levels or if the lookup throws, so callers
     * fall back to the theme value.
     */
    public static Method scaledScrollFactorMethod;

    public ViewConfigurationCompat() {
    }

    public static float getScaledScrollFactor(ViewConfiguration config, Context context) {
        float factor;
        if (Build.VERSION.SDK_INT >= 25) {
            Method method = scaledScrollFactorMethod;
            if (method != null) {
                try {
                    // A failed invoke falls through to the theme lookup instead of propagating.
                    factor = (float)((Integer)method.invoke(config, new Object[0]));
                    return factor;
                } catch (Exception e) {
                }
            }
        }

        TypedValue outValue = new TypedValue();
        // Resolves a theme attribute as a dimension in the current display metrics; returns 0 when
        // the theme does not define it.
        if (context.getTheme().resolveAttribute(16842829, outValue, true)) {
            factor = outValue.getDimension(context.getResources().getDisplayMetrics());
            return factor;
        } else {
            return 0.0F;
        }
    }

    public static float getHorizontalScrollFactor(ViewConfiguration config, Context context) {
        return Build.VERSION.SDK_INT >= 26 ? config.getScaledHorizontalScrollFactor() :
                getScaledScrollFactor(config, context);
    }

    public static int getHoverSlop(ViewConfiguration config) {
        // Below SDK 28 this uses half the touch slop with integer division, so 15 becomes 7.
        return Build.VERSION.SDK_INT >= 28 ? config.getScaledHoverSlop() : config.getScaledTouchSlop() /
                2;
    }

    public static float getVerticalScrollFactor(ViewConfiguration config, Context context) {
        return Build.VERSION.SDK_INT >= 26 ? config.getScaledVerticalScrollFactor() :
                getScaledScrollFactor(config, context);
    }

    public static boolean shouldShowMenuShortcuts(ViewConfiguration config, Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return config.shouldShowMenuShortcutsWhenKeyboardPresent();
        } else {
            Resources res = context.getResources();
            // Looks up the platform boolean by name; an id of 0 means it is absent and gives
            // false.
            int resourceId = res.getIdentifier("config_showMenuShortcutsWhenKeyboardPresent",
                    "bool", "android");
            boolean showShortcuts;
            if (resourceId != 0) {
                boolean value = res.getBoolean(resourceId);
                showShortcuts = value;
            } else {
                showShortcuts = false;
            }

            return showShortcuts;
        }
    }

    static {
        if (Build.VERSION.SDK_INT == 25) {
            try {
                scaledScrollFactorMethod =
                        ViewConfiguration.class.getDeclaredMethod("getScaledScrollFactor",
                                new Class[0]);
            } catch (Exception e) {
            }
        }

    }
}
