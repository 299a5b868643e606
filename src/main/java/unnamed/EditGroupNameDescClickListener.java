/*
 * On click, submits a new group when the activity has no group, logging a click event first;
 * otherwise it submits an update of the existing group.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.group.EditGroupNameDescActivity;

public final class EditGroupNameDescClickListener implements View.OnClickListener {
    public final EditGroupNameDescActivity activity;

    public EditGroupNameDescClickListener(EditGroupNameDescActivity editGroupNameDescActivity) {
        this.activity = editGroupNameDescActivity;
    }

    @Override
    public final void onClick(View view) {
        // A null group selects the create path, and the return keeps the update call from also
        // running.
        if (this.activity.group == null) {
            FrogLogger2.getInstance().logClick("EditProfileCreateGroup", "finish");
            EditGroupNameDescActivity.submitNewGroup(this.activity);
            return;
        }
        EditGroupNameDescActivity.submitGroupUpdate(this.activity);
    }
}
