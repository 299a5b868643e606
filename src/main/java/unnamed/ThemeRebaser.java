/*
 * Static helper that calls Theme.rebase, available from API 29, on a theme.
 */
package unnamed;

import android.content.res.Resources;

public final class ThemeRebaser {
    public static void rebase(Resources.Theme theme) {
        theme.rebase();
    }
}
