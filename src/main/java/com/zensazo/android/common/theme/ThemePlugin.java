/*
 * Applies the current day or night theme to views. Each setter maps a color or drawable resource
 * id through ThemeUtils to its themed variant and applies that to the view. ThemeUtils finds the
 * variant by appending the theme's name suffix. Every setter returns this, so calls can be chained
 * on the shared instance from getInstance. The theme field is read at each call, so changing it
 * affects only later calls.
 */
package com.zensazo.android.common.theme;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.StringUtils;

public class ThemePlugin {

    public static ThemePlugin instance;
    /**
     * Read by every setter here and, through getInstance, by ThemeUtils' helpers that take no
     * theme argument.
     */
    public THEME theme;

    public ThemePlugin() {
        if (ThemeSettings.getInstance().provider != null) {
            this.theme = THEME.DAY;
        } else {
            this.theme = THEME.DAY;
        }
    }

    /**
     * Created lazily on first call; the null check is repeated under the class lock. The one
     * instance is the list-divider subtype, which ListDividerThemePlugin.getInstance2 shares.
     */
    public static ThemePlugin getInstance() {
        if (instance == null) {
            synchronized (ThemePlugin.class) {
                if (instance == null) {
                    instance = new unnamed.ListDividerThemePlugin();
                }
            }
        }
        return instance;
    }

    public enum THEME {
        /**
         * DAY's empty suffix leaves names unchanged, while NIGHT appends "_night"; for example, a
         * resource named app:color/text becomes app:color/text_night.
         */
        DAY(""), NIGHT("_night");

        private String resSuffix;

        THEME(String resSuffix) {
            this.resSuffix = resSuffix;
        }

        public String formatResName(String originName) {
            return StringUtils.newStringBuilder(originName).append(resSuffix).toString();
        }

        /**
         * True only for a suffix that differs from DAY's; ThemeUtils checks this to skip the name
         * lookup in the day theme.
         */
        public boolean hasResSuffix() {
            return !resSuffix.equals(THEME.DAY.resSuffix);
        }
    }

    /**
     * Resolves the id through the color lookup and sets the result as background; setBackground2
     * resolves its id through the drawable lookup instead.
     */
    public final ThemePlugin setBackground(Context context, View targetView, int drawableResId) {
        targetView.setBackgroundResource(ThemeUtils.getColorId(context, theme, drawableResId));
        return this;
    }

    public final ThemePlugin setBackground2(View targetView, int drawableResId) {
        targetView.setBackgroundResource(ThemeUtils.getDrawableId(targetView.getContext(), theme,
                drawableResId));
        return this;
    }

    public final ThemePlugin setHintTextColor(TextView targetView, int colorResId) {
        Context context = targetView.getContext();
        int result = ThemeUtils.getColorId(context, theme, colorResId);
        // getColorStateList lets a color selector resource give different hint colors for
        // different view states.
        targetView.setHintTextColor(context.getResources().getColorStateList(result));
        return this;
    }

    public final ThemePlugin setImageResource(Context context, ImageView targetView, int drawableResId) {
        targetView.setImageResource(ThemeUtils.getDrawableId(context, theme, drawableResId));
        return this;
    }

    public final ThemePlugin setSelector(ListView targetView, int drawableResId) {
        targetView.setSelector(ThemeUtils.getDrawable2(targetView.getContext(), theme, drawableResId));
        return this;
    }

    public final ThemePlugin setTextColor(Context context, TextView targetView, int colorResId) {
        int result = ThemeUtils.getColorId(context, theme, colorResId);
        targetView.setTextColor(context.getResources().getColorStateList(result));
        return this;
    }

    /**
     * A side given as 0 stays 0 and skips the lookup, meaning no drawable there; the bottom slot
     * is always passed as 0, clearing it.
     */
    public final ThemePlugin setCompoundDrawables(TextView targetView, int drawableLeft,
            int drawableTop, int drawableRight) {
        Context context = targetView.getContext();
        if (drawableLeft != 0) {
            drawableLeft = ThemeUtils.getDrawableId(context, theme, drawableLeft);
        }
        if (drawableRight != 0) {
            drawableRight = ThemeUtils.getDrawableId(context, theme, drawableRight);
        }
        if (drawableTop != 0) {
            drawableTop = ThemeUtils.getDrawableId(context, theme, drawableTop);
        }
        targetView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop,
                drawableRight, 0);
        return this;
    }

    /**
     * These overloads take the context from the target view and delegate, so they resolve
     * resources exactly like the versions that take a context.
     */
    public final ThemePlugin setBackground(View targetView, int drawableResId) {
        setBackground(targetView.getContext(), targetView, drawableResId);
        return this;
    }

    public final ThemePlugin setImageResource(View targetView, int imageId, int drawableResId) {
        // findViewById yields null when imageId is not in targetView's tree; the cast accepts
        // null, and the delegated call then fails when it asks the null view for its context.
        setImageResource((ImageView) targetView.findViewById(imageId), drawableResId);
        return this;
    }

    public final ThemePlugin setImageResource(ImageView targetView, int drawableResId) {
        setImageResource(targetView.getContext(), targetView, drawableResId);
        return this;
    }

    public final ThemePlugin setTextColor(TextView targetView, int colorResId) {
        setTextColor(targetView.getContext(), targetView, colorResId);
        return this;
    }

    /**
     * Passes 0 for top and bottom, so any top drawable already on the view is removed as well.
     */
    public final ThemePlugin setLeftDrawable(TextView targetView, int drawableLeft) {
        setCompoundDrawables(targetView, drawableLeft, 0, 0);
        return this;
    }

    public final ThemePlugin setRightDrawable(TextView targetView, int drawableRight) {
        setCompoundDrawables(targetView, 0, 0, drawableRight);
        return this;
    }

    /**
     * Fills the view with the theme's variant of a color resource.
     */
    public final ThemePlugin setBackgroundColor(View targetView, int colorResId) {
        Context context = targetView.getContext();
        // Unlike setTextColor, this passes one resolved color value rather than a state list.
        targetView.setBackgroundColor(context.getResources().getColor(
                ThemeUtils.getColorId(context, theme, colorResId)));
        return this;
    }

    /**
     * Sets the theme's variant of a drawable resource as the view's background.
     */
    public final ThemePlugin setBackgroundDrawable(View targetView, int drawableResId) {
        return setBackground2(targetView, drawableResId);
    }
}
