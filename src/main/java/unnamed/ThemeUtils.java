package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.vallenix.android.common.theme.ThemePlugin;

/**
 * Resolves a resource to its variant for a theme: the resource of the same type whose name carries
 * the theme's suffix (bg -> bg_night), or the resource itself when the theme has no suffix or no
 * such variant exists.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static int getResId(Context context, ThemePlugin.THEME theme, int resId) {
        if (resId == 0 || !theme.hasResPrefix()) {
            return resId;
        }
        try {
            Resources res = context.getResources();
            String name = theme.formatResName(res.getResourceEntryName(resId));
            int id = res.getIdentifier(name, res.getResourceTypeName(resId),
                    res.getResourcePackageName(resId));
            return id != 0 ? id : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }

    /**
     * A background given as a color or a drawable: both resolve the same way.
     */
    public static int getBackgroundResId(Context context, ThemePlugin.THEME theme, int resId) {
        return getResId(context, theme, resId);
    }

    public static ColorStateList getTextColor(Context context, ThemePlugin.THEME theme, int resId) {
        return context.getResources().getColorStateList(getResId(context, theme, resId));
    }

    public static int getColor(Context context, ThemePlugin.THEME theme, int resId) {
        return context.getResources().getColor(getResId(context, theme, resId));
    }

    public static int getColor(Context context, int resId) {
        return getColor(context, ThemePlugin.getInstance().getTheme(), resId);
    }

    public static int getCurrentColor(Context context, int resId) {
        return getColor(context, resId);
    }

    public static ColorDrawable getColorDrawable(Context context, int resId) {
        return new ColorDrawable(getColor(context, resId));
    }

    public static Drawable getDrawable(Context context, ThemePlugin.THEME theme, int resId) {
        return context.getResources().getDrawable(getResId(context, theme, resId));
    }

    /**
     * Images are dimmed in the night theme only on screens that follow the theme.
     */
    public static boolean isAlphaEnabled(Context context) {
        return com.zensazo.android.common.theme.ThemeUtils.isThemeAware(context);
    }
}
