/*
 * Opens the share dialog for the group shown in GroupInfoActivity and logs the share click.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.group.GroupInfoActivity;

public final class ShareClickListener implements View.OnClickListener {

    public final GroupInfoActivity activity;

    public ShareClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The share request is created on the first click and kept on the activity, so later
        // clicks reuse it.
        if (activity.pendingRequest == null) {
            activity.pendingRequest = ShareHelper.create(
                    activity, activity.group.getId(), activity.getPageName());
        }
        activity.pendingRequest.showShareDialog();
        FrogLogger2.getInstance().logClick(activity.getPageName(), "share");
    }
}
