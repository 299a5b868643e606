package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.portal.UserInfoEditActivity;
import com.vallenix.android.t.data.TeacherInfo;

/**
 * The next button of UserInfoEditActivity: with a phase and a subject chosen, saves them as the
 * teacher's info; TeacherInfoSaveCallback then goes on to home.
 */
public final class NextClickListener implements View.OnClickListener {
    public final UserInfoEditActivity activity;

    public NextClickListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FrogLogger2.getInstance().logClick("UserProfile", "next");
        if (activity.selectedPhase == null || activity.selectedPhase.getId() == 0) {
            CommonUtils4.showToastText("请选择学段");
            return;
        }
        if (activity.selectedSubject == null || activity.selectedSubject.getId() == 0) {
            CommonUtils4.showToastText("请选择学科");
            return;
        }
        TeacherInfo info = new TeacherInfo();
        info.setPhase(activity.selectedPhase);
        info.setSubject(activity.selectedSubject);
        new TeacherInfoSaveCallback(activity, info).call(activity);
    }
}
