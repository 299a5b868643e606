/*
 * Handles a click on the group info screen: it logs an "editTitle" click under the activity's page
 * name, then opens the editor for the group's name and description for the activity's group,
 * passing false.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.group.GroupInfoActivity;
import com.vallenix.android.t.util.ActivityUtils;

public final class EditTitleClickListener implements View.OnClickListener {
    public final GroupInfoActivity activity;

    public EditTitleClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FrogLogger2.getInstance().logClick(this.activity.getPageName(), "editTitle");
        ActivityUtils.startEditGroupNameDesc(this.activity, this.activity.group, false);
    }
}
