package unnamed;

import android.widget.TextView;

import com.vallenix.android.t.ui.homework.OutlineChoiceEntryView;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemePlugin;

/**
 * Applies the current theme to the outline entry row (its background, the outline's name and the
 * set button), posted by the row after a theme change.
 */
public final class ChoiceEntryRefresher implements Runnable {
    public final OutlineChoiceEntryView view;

    public ChoiceEntryRefresher(OutlineChoiceEntryView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ThemePlugin plugin = view.getThemePlugin();
        plugin.setBackground(view, R.color.ytkui_bg_window);
        TextView name = (TextView) view.findCachedView(ViewIds4.outline_name_view);
        if (name != null) {
            plugin.setTextColor(name, R.color.text_005);
        }
        TextView setButton = (TextView) view.findCachedView(ViewIds4.outline_set_btn);
        if (setButton != null) {
            plugin.setTextColor(setButton, R.color.text_005);
        }
    }
}
