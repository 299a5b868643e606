package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.group.GroupInfoActivity;
import com.vallenix.android.t.util.ActivityUtils;

/**
 * Opens the bulletin editor with the group's current bulletin; while the bulletin has not been
 * loaded yet, it is loaded first and the editor opens once it is known.
 */
public final class BulletinClickListener implements View.OnClickListener {
    public final GroupInfoActivity activity;

    public BulletinClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FrogLogger2.getInstance().logClick(activity.getPageName(), "bulletin");
        if (activity.bulletinLoaded) {
            ActivityUtils.startEditGroupBulletin(activity, activity.group.getId(), activity.bulletinContent);
        } else {
            activity.loadBulletin(true);
        }
    }
}
