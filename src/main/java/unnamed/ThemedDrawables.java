/*
 * Loads a drawable by resource id through ResourceCompatUtils while useAppCompatResources is set,
 * otherwise through context2's Resources with the given theme or context2's own. A missing
 * resource falls through to that framework lookup. A NoClassDefFoundError clears the flag, so
 * later calls go straight to the framework path.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ThemedDrawables {
    /**
     * volatile, so a clear made in one thread is seen by later calls in others.
     */
    public static volatile boolean useAppCompatResources = true;

    public static Drawable loadDrawable(Context context, Context context2, int resId, Resources.Theme theme) {
        try {
            if (useAppCompatResources) {
                // A non-null theme wraps context2 in ThemedContext, so the compat loader resolves
                // with that theme.
                return ResourceCompatUtils.loadDrawable(theme != null ? new ThemedContext(context2, theme) : context2, resId);
            }
        } catch (Resources.NotFoundException e) {
            // fall through to the framework lookup below
        } catch (IllegalStateException e2) {
            // Rethrown when both contexts share a package; otherwise context2.getDrawable answers
            // instead.
            if (context.getPackageName().equals(context2.getPackageName())) {
                throw e2;
            }
            Object lock = ContextLocks.LOCK;
            return context2.getDrawable(resId);
        } catch (NoClassDefFoundError e3) {
            useAppCompatResources = false;
        }
        Resources.Theme t = theme == null ? context2.getTheme() : theme;
        return context2.getResources().getDrawable(resId, t);
    }
}
