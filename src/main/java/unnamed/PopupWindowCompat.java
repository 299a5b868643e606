/*
 * Sets a popup window's overlap-anchor flag and window layout type: from API 23 through the public
 * PopupWindow methods, below that through reflection on PopupWindow's private member, looked up
 * once and cached in static fields.
 */
package unnamed;

import android.os.Build;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class PopupWindowCompat {

    public static boolean sWindowLayoutTypeResolved;
    public static Method sSetWindowLayoutType;

    public static boolean sOverlapAnchorResolved;
    public static Field sOverlapAnchor;

    public static void setOverlapAnchor(PopupWindow p, boolean overlapAnchor) {
        if (Build.VERSION.SDK_INT >= 23) {
            p.setOverlapAnchor(overlapAnchor);
        } else {
            // The resolved flag is set even when the lookup fails, so a missing field is searched
            // for only once and later calls do nothing.
            if (!sOverlapAnchorResolved) {
                try {
                    sOverlapAnchor = PopupWindow.class.getDeclaredField("mOverlapAnchor");
                    sOverlapAnchor.setAccessible(true);
                } catch (NoSuchFieldException e) {
                }
                sOverlapAnchorResolved = true;
            }
            if (sOverlapAnchor != null) {
                try {
                    // Access failures are swallowed, leaving the popup unchanged rather than
                    // throwing.
                    sOverlapAnchor.set(p, overlapAnchor);
                } catch (IllegalAccessException e) {
                }
            }
        }
    }

    public static void setWindowLayoutType(PopupWindow p, int layoutType) {
        if (Build.VERSION.SDK_INT >= 23) {
            p.setWindowLayoutType(layoutType);
            return;
        }
        if (!sWindowLayoutTypeResolved) {
            try {
                sSetWindowLayoutType = PopupWindow.class.getDeclaredMethod(
                        "setWindowLayoutType", int.class);
                sSetWindowLayoutType.setAccessible(true);
            } catch (Exception e) {
            }
            sWindowLayoutTypeResolved = true;
        }
        // A null method means the earlier lookup failed and the call is skipped; any error from
        // the invocation is ignored.
        if (sSetWindowLayoutType != null) {
            try {
                sSetWindowLayoutType.invoke(p, layoutType);
            } catch (Exception e) {
            }
        }
    }
}
