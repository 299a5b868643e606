package unnamed;

import com.vallenix.android.t.activity.homework.AssignIndividualQuestionsActivity;
import com.vallenix.android.t.ui.TabSwitchView;

/**
 * The tabs (教材同步, 总复习) of the one-to-one homework page: a tab switch goes through the page's
 * switchTab, which may hold it back to ask whether to give up the keypoints checked so far.
 */
public final class TabSwitchDelegate implements TabSwitchView.TabSwitchListener {
    public final AssignIndividualQuestionsActivity activity;

    public TabSwitchDelegate(AssignIndividualQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean canSwitch(int currentIndex, int switchIndex) {
        // Tapping the tab already shown changes nothing.
        if (currentIndex == switchIndex) {
            return true;
        }
        return AssignIndividualQuestionsActivity.switchTab(activity);
    }
}
