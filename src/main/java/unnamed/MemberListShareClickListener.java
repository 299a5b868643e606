/*
 * Opens the share dialog for a group's member list. The share request is built on the first click,
 * kept on the activity in pendingRequest and reused on later clicks, and every click is logged as
 * a "share" event under "Members".
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.group.GroupMemberListActivity;

public final class MemberListShareClickListener implements android.view.View.OnClickListener {
    public final GroupMemberListActivity activity;

    @Override
    public final void onClick(View view) {
        if (activity.pendingRequest == null) {
            activity.pendingRequest = ShareHelper.create(activity, activity.group.getId(), "Members");
        }
        activity.pendingRequest.showShareDialog();
        FrogLogger2.getInstance().logClick("Members", "share");
    }

    public MemberListShareClickListener(GroupMemberListActivity activity) {
        this.activity = activity;
    }
}
