/*
 * On success of the request set up by the parent with the group id, sends an "update.homework"
 * broadcast with no extras through the activity's page delegate and then opens the home screen.
 */
package unnamed;

import com.vallenix.android.t.activity.group.GroupInfoActivity;
import com.vallenix.android.t.util.ActivityUtils;

public final class HomeworkUpdateCallback extends DeleteGroupApi {
    public final GroupInfoActivity activity;

    public HomeworkUpdateCallback(GroupInfoActivity activity, int groupId) {
        super(groupId);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        activity.pageDelegate.sendBroadcast("update.homework", null);
        ActivityUtils.startHome(activity);
    }
}
