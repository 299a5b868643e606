/*
 * Handles a successful teacher profile save: runs the base success handling, shows a save-success
 * toast, stores the returned info in the user session, then reloads the profile and navigates.
 */
package unnamed;

import com.vallenix.android.t.activity.portal.LoginNavigator;
import com.vallenix.android.t.activity.portal.UserInfoEditActivity;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.teacher.R;

public final class TeacherInfoSaveCallback extends ApiCallback {
    public final UserInfoEditActivity activity;

    public TeacherInfoSaveCallback(UserInfoEditActivity userInfoEditActivity, TeacherInfo teacherInfo) {
        super(teacherInfo);
        this.activity = userInfoEditActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        TeacherInfo teacherInfo = (TeacherInfo) obj;
        super.onSuccess(teacherInfo);
        CommonUtils4.showToastResStyled(R.string.save_success, true);
        // The session is updated before navigation starts.
        UserSession.getInstance().setTeacherInfo(teacherInfo);
        LoginNavigator.loadProfileAndNavigate(this.activity, true, true);
    }
}
