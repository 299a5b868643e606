package unnamed;

import com.vallenix.android.t.activity.homework.OutlineTextbookSettingActivity;
import com.vallenix.android.t.ui.homework.OutlineChildItemContainerView;

/**
 * The choice of a filter (grade, volume) in the grid under one textbook of the textbook setting
 * screen; the grid reads which screen, adapter and textbook (group) it belongs to.
 */
public final class OutlineTextbookSettingSelectListener implements OutlineChildItemContainerView.ChildItemSelectListener {
    public final OutlineTextbookSettingActivity activity;
    public final OutlineTextbookSettingActivity.OutlineAdapter adapter;
    public final int groupPosition;

    public OutlineTextbookSettingSelectListener(OutlineTextbookSettingActivity activity,
            OutlineTextbookSettingActivity.OutlineAdapter adapter, int groupPosition) {
        this.activity = activity;
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }
}
