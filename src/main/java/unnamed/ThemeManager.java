/*
 * Applies theme colours and drawables to views, mostly by handing each call to the shared
 * ThemePlugin instance. Every setter returns the same singleton, so calls chain, and the apply*
 * methods are aliases of the set* ones. The list divider is the one case built here, as a
 * ColorDrawable of the colour from ThemeUtils.getColor2.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

/**
 * Applies the current theme's colours and drawables to views through the shared ThemePlugin.
 */
public final class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public static ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * Returns this, so calls chain, e.g. getInstance().setTextColor(a, c).setBackground(b, r).
     */
    public ThemeManager setTextColor(TextView view, int colorResId) {
        getThemePlugin().setTextColor(view, colorResId);
        return this;
    }

    public ThemeManager applyTextColor(TextView view, int colorResId) {
        return setTextColor(view, colorResId);
    }

    public ThemeManager setBackground(View view, int resId) {
        getThemePlugin().setBackground(view, resId);
        return this;
    }

    public ThemeManager applyBackground(View view, int resId) {
        return setBackground(view, resId);
    }

    /**
     * A colour resource id goes through the same setBackground call as a drawable id.
     */
    public ThemeManager applyBackgroundColor(View view, int colorResId) {
        return setBackground(view, colorResId);
    }

    /** A divider of the theme's colour, keeping the list's divider height. */
    public ThemeManager setDivider(ListView listView, int colorResId) {
        // ListView.setDivider resets the divider height to the new drawable's intrinsic height,
        // which a ColorDrawable lacks, so the old height is read first and restored after.
        int height = listView.getDividerHeight();
        listView.setDivider(new ColorDrawable(ThemeUtils.getColor2(listView.getContext(), colorResId)));
        listView.setDividerHeight(height);
        return this;
    }

    /** The theme's pressed-row background for the list's rows. */
    public ThemeManager setSelector(ListView listView) {
        getThemePlugin().setSelector(listView, R.drawable.selector_list_item_bg);
        return this;
    }
}
