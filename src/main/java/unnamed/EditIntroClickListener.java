/*
 * Click handler on the group info page that logs an "editIntro" click under the page's name, then
 * opens the name/description editor for the activity's group.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.group.GroupInfoActivity;
import com.vallenix.android.t.util.ActivityUtils;

public final class EditIntroClickListener implements View.OnClickListener {
    public final GroupInfoActivity activity;

    @Override
    public final void onClick(View v) {
        FrogLogger2.getInstance().logClick(this.activity.getPageName(), "editIntro");
        ActivityUtils.startEditGroupNameDesc(this.activity, this.activity.group, true);
    }

    public EditIntroClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }
}
