package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.homework.GroupInfoAfterPublishActivity;

/**
 * "Invite students" on the page shown after a homework went to a new group: shares the group's
 * invitation (its share info) through the share dialog.
 */
public final class InviteStudentClickListener implements View.OnClickListener {
    public final GroupInfoAfterPublishActivity activity;

    public InviteStudentClickListener(GroupInfoAfterPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Built on the first click and kept on the activity for later clicks.
        if (activity.dataLoader == null) {
            activity.dataLoader = ShareHelper.create(activity, activity.group.getId(), activity.getPageName());
        }
        activity.dataLoader.showShareDialog();
        FrogLogger2.getInstance().logClick(activity.getPageName(), "invite");
    }
}
