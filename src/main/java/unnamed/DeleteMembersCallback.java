/*
 * Handles a successful group member deletion by updating the member list screen. It logs the
 * delete click, then replaces the activity's students with the list given at construction. It also
 * leaves edit mode and redraws the right bar and the list.
 */
package unnamed;

import com.vallenix.android.t.activity.group.GroupMemberListActivity;

import java.util.List;

public final class DeleteMembersCallback extends DeleteGroupMembersApi {
    public final GroupMemberListActivity activity;
    public final List members;

    @Override
    public final void onSuccess(Object o) {
        Void aVoid = (Void) o;
        FrogLogger2 logger = FrogLogger2.getInstance();
        logger.logClick("Members", "delete");
        GroupMemberListActivity groupMemberListActivity = activity;
        groupMemberListActivity.students = members;
        groupMemberListActivity.inEditMode = false;
        groupMemberListActivity.updateRightBar();
        groupMemberListActivity.refreshList();
    }

    /**
     * The group id and student ids go to the request base class. The list is kept apart and
     * becomes the activity's students only once the request succeeds.
     */
    public DeleteMembersCallback(GroupMemberListActivity groupMemberListActivity, int groupId, int[] studentIds, List list) {
        super(groupId, studentIds);
        this.activity = groupMemberListActivity;
        this.members = list;
    }
}
