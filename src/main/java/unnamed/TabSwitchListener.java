/*
 * Decides tab switches for HomeworkCompletionListActivity and always allows them. When the tab
 * really changes, it records the new tab, sets the title bar's right item visibility, logs the
 * click and refreshes the list if data is loaded.
 */
package unnamed;

import com.vallenix.android.t.activity.homework.HomeworkCompletionListActivity;
import com.vallenix.android.t.ui.TabSwitchView;

public final class TabSwitchListener implements TabSwitchView.TabSwitchListener {
    public final HomeworkCompletionListActivity activity;

    public TabSwitchListener(HomeworkCompletionListActivity homeworkCompletionListActivity) {
        this.activity = homeworkCompletionListActivity;
    }

    @Override
    public final boolean canSwitch(int currentTabPosition, int nextTabPosition) {
        if (currentTabPosition != nextTabPosition) {
            // selectedTab is assigned before updateList runs, and only when the tabs differ.
            this.activity.selectedTab = nextTabPosition;
            // Tab 1 logs "unfinish" and passes 8 to setRightVisibility. Every other tab logs
            // "finish" and passes 0.
            if (nextTabPosition == 1) {
                HomeworkCompletionListActivity.getTitleBar(this.activity).setRightVisibility(8);
                FrogLogger2.getInstance().logClick(this.activity.getPageName(), "unfinish");
            } else {
                HomeworkCompletionListActivity.getTitleBar(this.activity).setRightVisibility(0);
                FrogLogger2.getInstance().logClick(this.activity.getPageName(), "finish");
            }
            // Before data has loaded, only the tab state, title bar and log change; the list
            // update is skipped.
            if (this.activity.dataLoaded) {
                HomeworkCompletionListActivity.updateList(this.activity);
            }
        }
        // Returns true even when current equals next, so no switch is ever refused.
        return true;
    }
}
