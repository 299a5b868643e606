package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.portal.UserInfoEditActivity;
import com.vallenix.android.t.util.ActivityUtils;

/**
 * The subject cell of UserInfoEditActivity: opens the subjects of the chosen phase (the answer
 * comes back under request code 12). Without a phase there is nothing to list yet.
 */
public final class UserInfoSubjectClickListener implements View.OnClickListener {
    public final UserInfoEditActivity activity;

    public UserInfoSubjectClickListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FrogLogger2.getInstance().logClick("UserProfile", "subject");
        if (activity.selectedPhase == null || activity.selectedPhase.getId() == 0) {
            CommonUtils4.showToastText("请先选择学段");
            return;
        }
        ActivityUtils.startSelectSubject(activity, activity.selectedPhase.getId(), false);
    }
}
