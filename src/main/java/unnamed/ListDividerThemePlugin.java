/*
 * Shared theme plugin that gives a ListView a solid-color divider, with the color resolved through
 * the current theme and the height taken from a dimension resource.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

/**
 * Applies themed dividers to list views.
 */
public final class ListDividerThemePlugin extends ThemePlugin {

    /**
     * Double-checked lazy creation of the instance field inherited from ThemePlugin, locked on
     * ThemePlugin.class; the cast fails if another plugin type filled that field first.
     */
    public static ListDividerThemePlugin getInstance2() {
        if (instance == null) {
            synchronized (ThemePlugin.class) {
                if (instance == null) {
                    instance = new ListDividerThemePlugin();
                }
            }
        }
        return (ListDividerThemePlugin) instance;
    }

    /**
     * The id is resolved to a color resource via ThemeUtils.getColorId with the current theme;
     * returns this so calls can be chained.
     */
    public final ListDividerThemePlugin applyListDivider(ListView listView, int listDividerDrawableId) {
        int paddingHeight = DensityUtils.getDimensionPixelSize(DimenIds3.ytkui_divider_height);
        Context context = listView.getContext();
        int colorId = ThemeUtils.getColorId(context, theme, listDividerDrawableId);
        int color = context.getResources().getColor(colorId);
        listView.setDivider(new ColorDrawable(color));
        listView.setDividerHeight(paddingHeight);
        return this;
    }
}
