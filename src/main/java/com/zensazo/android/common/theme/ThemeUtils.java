/*
 * Resolves themed resource ids and walks view trees to refresh them. getThemeResId turns an id
 * into its resource name, appends the theme suffix and looks up the new name, falling back to the
 * original id. The color and drawable helpers wrap it, and some of them read the theme from
 * ThemePlugin's shared instance. refreshTheme acts only when the context is an SmsCallback whose
 * canRetry returns true.
 */
package com.zensazo.android.common.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import unnamed.SmsCallback;

public abstract class ThemeUtils {

    public static void refreshTheme(Context context, View view) {
        if (!isThemeAware(context)) {
            return;
        }
        // Depth-first: a view's onSent runs before its children's, and every descendant
        // implementing SmsCallback is reached.
        if (view instanceof SmsCallback) {
            ((SmsCallback) view).onSent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                refreshTheme(context, child);
            }
        }
    }

    public static int getColor2(Context context, int originColorId) {
        int colorId = getColorId(context, ThemePlugin.getInstance().theme, originColorId);
        return context.getResources().getColor(colorId);
    }

    public static int getColorRes(Context context, int originColorId) {
        return getColorId(context, ThemePlugin.getInstance().theme, originColorId);
    }

    public static Drawable getDrawable2(Context context, ThemePlugin.THEME theme, int originDrawableId) {
        return context.getResources().getDrawable(getDrawableId(context, theme, originDrawableId));
    }

    public static int getDrawableRes(Context context, int originDrawableId) {
        return getDrawableId(context, ThemePlugin.getInstance().theme, originDrawableId);
    }

    public static int getThemeResId(Context context, ThemePlugin.THEME theme,
                                     String packageName, int originId) {
        // Id 0 means no resource and is returned unchanged, avoiding a name lookup that would
        // throw.
        if (originId == 0) {
            return originId;
        }
        int newId = originId;
        try {
            // Example: in NIGHT, a color named app:color/bg is looked up as app:color/bg_night; if
            // no such resource exists, getIdentifier returns 0 and the original id is kept, as it
            // is when getResourceName throws.
            if (theme.hasResSuffix() && isThemeAware(context)) {
                String originName = context.getResources().getResourceName(originId);
                String newName = theme.formatResName(originName);
                int id = context.getResources().getIdentifier(newName,
                        packageName,
                        context.getPackageName());
                if (id != 0) {
                    newId = id;
                }
            }
        } catch (Exception e) {
            // name not found, return origin id
        }
        return newId;

    }

    public static boolean isThemeAware(Object object) {
        // True only for an object implementing SmsCallback whose canRetry returns true; any other
        // object, including null, gives false.
        return (object instanceof SmsCallback) && ((SmsCallback) object).canRetry() ?
                true : false;
    }

    public static int getColorId(Context context, ThemePlugin.THEME theme, int originColorId) {
        return getThemeResId(context, theme, "color", originColorId);
    }

    public static int getDrawableId(Context context, ThemePlugin.THEME theme, int originDrawableId) {
        return getThemeResId(context, theme, "drawable", originDrawableId);
    }

}
