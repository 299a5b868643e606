/*
 * Loads group metadata for a group id and, on success, runs the base handling first and then hands
 * the GroupMeta to the activity to display.
 */
package unnamed;

import com.vallenix.android.t.activity.group.GroupInfoActivity;
import com.vallenix.android.t.data.GroupMeta;

public final class GroupInfoCallback extends GroupMetaApi {
    public final GroupInfoActivity activity;

    @Override
    public final void onSuccess(Object result) {
        GroupMeta data = (GroupMeta) result;
        super.onSuccess(data);
        GroupInfoActivity.showGroupMeta(this.activity, data);
    }

    public GroupInfoCallback(GroupInfoActivity activity, int groupId) {
        super(groupId);
        this.activity = activity;
    }
}
