/*
 * Applies day or night styling to Android views. Each apply method maps a base resource id through
 * ThemeUtils using the current theme, sets the result on the view and returns this, so calls can
 * be chained. The theme is read once from the "window.theme" preference when the shared instance
 * is built, and defaults to DAY. Every later call reads the public theme field, so assigning that
 * field changes what later calls resolve. The THEME enum carries the text appended to resource
 * names: empty for DAY and "_night" for NIGHT.
 */
package com.vallenix.android.common.theme;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallenix.android.teacher.R;

import unnamed.AppSettings;
import unnamed.StringUtils;
import unnamed.ThemeDimens;
import unnamed.ThemeUtils;
import unnamed.ViewUtils;

public class ThemePlugin extends com.zensazo.android.common.theme.ThemePlugin {

    /**
     * Created lazily by getInstance and then handed to every later caller of it.
     */
    public static ThemePlugin instance = null;

    public THEME theme;

    public static ThemePlugin getInstance() {
        if (instance == null) {
            instance = new ThemePlugin();
        }
        return instance;
    }
   
    /**
     * AppSettings.init runs ahead of the getPreferences call. THEME.valueOf throws
     * IllegalArgumentException unless the stored string is exactly DAY or NIGHT.
     */
    public ThemePlugin() {
        AppSettings.init();
        theme = THEME.valueOf(AppSettings.getPreferences().getString("window.theme", THEME.DAY.name()));
    }

    public final THEME getTheme() {
        return theme;
    }

    /**
     * The target is looked up inside view. When findViewById finds no such child it returns null,
     * and the overload it is passed to then fails with a NullPointerException.
     */
    public final ThemePlugin applyBackgroundById(View view, int targetViewId, int resId) {
    	return applyAltBackground(view.findViewById(targetViewId), resId);
    }
    
    /**
     * The target must be a TextView, or the cast throws ClassCastException; applyImageById has the
     * same rule for ImageView.
     */
    public final ThemePlugin applyTextColorById(View view, int targetViewId, int resId) {
    	return applyTextColor(((TextView) view.findViewById(targetViewId)), resId);
    }
    
    public final ThemePlugin applyImageById(View view, int targetViewId, int resId) {
    	return applyImage((ImageView) view.findViewById(targetViewId), resId);
    }

    public final ThemePlugin applyBackground(View view, int resId) {
        return applyBackground(view.getContext(), view, resId);
    }

    public final ThemePlugin applyAltBackground(View view, int resId) {
        return applyAltBackground(view.getContext(), view, resId);
    }

    public final ThemePlugin applyTextColor(TextView textView, int resId) {
        return applyTextColor(textView.getContext(), textView, resId);
    }

    public final ThemePlugin applyHintColor(EditText editText, int resId) {
        editText.setHintTextColor(ThemeUtils.getTextColor(editText.getContext(), theme, resId));
        return this;
    }

    public final ThemePlugin applyImage(ImageView imageView, int resId) {
        return applyImage(imageView.getContext(), imageView, resId);
    }

    /**
     * The view gets full opacity in DAY and half opacity (0.5) in NIGHT. When ThemeUtils reports
     * alpha disabled, the view's alpha is left as it was.
     */
    public final ThemePlugin applyAlpha(View view) {
    	if (ThemeUtils.isAlphaEnabled(view.getContext())) {
	        ViewUtils.setAlpha(view, theme == THEME.DAY ? 1.0f : 0.5f);
    	}
        return this;
    }

    public final ThemePlugin applyLeftDrawable(TextView textView, int leftResId) {
        return applyCompoundDrawables(textView, leftResId, 0);
    }

    public final ThemePlugin applyRightDrawable(TextView textView, int rightResId) {
        return applyCompoundDrawables(textView, 0, rightResId);
    }
    
    /**
     * A resource id of 0 is passed straight through, which Android reads as no drawable on that
     * side, and top and bottom are always cleared. Only non-zero ids are mapped through the theme.
     * So applyLeftDrawable also removes any right drawable, and applyRightDrawable removes any
     * left one.
     */
    private ThemePlugin applyCompoundDrawables(TextView textView, int leftResId, int rightResId) {
    	Context context = textView.getContext();
        textView.setCompoundDrawablesWithIntrinsicBounds(
                leftResId == 0 ? leftResId : ThemeUtils.getResId(context, theme, leftResId),
                0,
                rightResId == 0 ? rightResId : ThemeUtils.getResId(context, theme, rightResId),
                0);
        return this;
    }

    /**
     * The color comes from the themed divider_list color, and the height from
     * ThemeDimens.divider_height cut down to whole pixels. The height must be set after
     * setDivider, because setDivider resets the height to the drawable's intrinsic size.
     */
    public final ThemePlugin applyListDivider(ListView listView) {
        Context context = listView.getContext();
        int color = ThemeUtils.getColor(context, theme, R.color.divider_list);
        listView.setDivider(new ColorDrawable(color));
        listView.setDividerHeight((int) context.getResources().getDimension(ThemeDimens.divider_height));
        return this;
    }
    
    public final ThemePlugin applyListSelector(ListView listView) {
        listView.setSelector(ThemeUtils.getDrawable(listView.getContext(), theme, R.drawable.selector_list_item_bg));
        return this;
    }

    /**
     * The current progress drawable must be a LayerDrawable, or the cast throws. Its bounds are
     * copied to the themed replacement, so the new drawable draws at the same size at once instead
     * of waiting for a new layout.
     */
    public final ThemePlugin applyProgressDrawable(ProgressBar progressBar) {
        Context context = progressBar.getContext();
        LayerDrawable oldProgressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable progressDrawable = ThemeUtils.getDrawable(context, theme, R.drawable.progress_play);
        progressDrawable.setBounds(oldProgressDrawable.getBounds());
        progressBar.setProgressDrawable(progressDrawable);
        return this;
    }
    
    public final ThemePlugin applyBackground(Context context, View view, int resId) {
    	view.setBackgroundResource(ThemeUtils.getResId(context, theme, resId));
        return this;
    }

    public final ThemePlugin applyAltBackground(Context context, View view, int resId) {
    	view.setBackgroundResource(ThemeUtils.getBackgroundResId(context, theme, resId));
        return this;
    }

    public final ThemePlugin applyTextColor(Context context, TextView textView, int resId) {
        textView.setTextColor(ThemeUtils.getTextColor(context, theme, resId));
        return this;
    }

    public final ThemePlugin applyImage(Context context, ImageView imageView, int resId) {
    	imageView.setImageResource(ThemeUtils.getResId(context, theme, resId));
        return this;
    }
    
    public final ThemePlugin applyBackgroundColor(View view, int resId) {
        view.setBackgroundColor(ThemeUtils.getColor(view.getContext(), theme, resId));
        return this;
    }

    public final ThemePlugin applyCheckMarkDrawable(CheckedTextView view, int resId) {
        view.setCheckMarkDrawable(ThemeUtils.getDrawable(view.getContext(), theme, resId));
        return this;
    }

    /**
     * The drawable beside the text, on its left.
     */
    public final ThemePlugin applyDrawable(TextView textView, int resId) {
        return applyCompoundDrawables(textView, resId, 0);
    }

    /**
     * resPrefix is appended after the name, not put before it: formatResName("bg") gives "bg" for
     * DAY and "bg_night" for NIGHT. hasResPrefix is true only for NIGHT, whose suffix is
     * non-empty.
     */
    public static enum THEME {
        DAY(""),
        NIGHT("_night");
        String resPrefix ;

        THEME(String resPrefix) {
            this.resPrefix = resPrefix;
        }
        
        public final String formatResName(String resName) {
            return resName + resPrefix;
        }

        public final boolean hasResPrefix() {
            return StringUtils.isNotEmpty(resPrefix);
        }
    }
}
