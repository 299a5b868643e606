/*
 * Any click on the view this listener is attached to asks the group info activity's page delegate
 * to show DismissGroupDialog.
 */
package com.vallenix.android.t.activity.group;

import android.view.View;

public final class GroupInfoClickListener implements View.OnClickListener {
    public final GroupInfoActivity activity;

    public GroupInfoClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pageDelegate.showDialog(GroupInfoActivity.DismissGroupDialog.class);
    }
}
