/*
 * Validates a publish form before confirming it. First it refreshes the duration view, then it
 * checks against server time that the close time and then the publish time are not in the past,
 * and then that some group is selected. It shows a toast and stops at the first failed check; if
 * all pass, it hands over to checkNameAndConfirm.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;

public final class PostClickListener implements View.OnClickListener {
    public final PublishExerciseFragment owner;

    public PostClickListener(PublishExerciseFragment ub) {
        this.owner = ub;
    }

    @Override
    public void onClick(View view) {
        this.owner.updateDurationView(this.owner.getPublishTimeOrNow());
        long now = ServerTimeHelper.getInstance().getServerTime();
        // The close time is checked only when publishType and closeTime are both nonzero, and a
        // close time equal to now also fails.
        if (owner.publishType == 0 || owner.closeTime == 0 || owner.closeTime > now) {
            if (owner.publishTime == 0 || owner.publishTime >= now) {
                // at least one group has to be selected before publishing
                boolean hasSelectedGroup = false;
                HashMap<?, Boolean> groupSelections = this.owner.groupChecked;
                if (groupSelections != null) {
                    for (Boolean selected : groupSelections.values()) {
                        if (selected) {
                            hasSelectedGroup = true;
                            break;
                        }
                    }
                }
                if (!hasSelectedGroup) {
                    CommonUtils4.showStyledToast("请选择作业群", false);
                    return;
                }
                PublishExerciseFragment.checkNameAndConfirm(PostClickListener.this.owner);
                return;
            }
            CommonUtils4.showStyledToast("发布时间早于当前时间，修改一下吧", false);
            return;
        }
        CommonUtils4.showStyledToast("截止时间早于当前时间，修改一下吧", false);
    }
}
