/*
 * Simulates a click on an expandable list row. The position is read from the activity's
 * itemPosition when run, not when built, and the click passes a null view and id 0.
 */
package unnamed;

import com.vallenix.android.t.activity.homework.OutlineTextbookSettingActivity;
import com.vallenix.android.t.ui.homework.AnimatedExpandableListView;

public final class PerformItemClickRunnable implements Runnable {
    @Override
    public final void run() {
        this.listView.performItemClick(null, this.activity.itemPosition, 0);
    }

    public final AnimatedExpandableListView listView;

    public final OutlineTextbookSettingActivity activity;

    public PerformItemClickRunnable(AnimatedExpandableListView listView, OutlineTextbookSettingActivity activity) {
        this.listView = listView;
        this.activity = activity;
    }
}
