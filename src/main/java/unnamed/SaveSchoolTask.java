/*
 * Saves the teacher's school by sending the TeacherInfo passed to the constructor to the
 * ApiCallback base. On success the returned TeacherInfo replaces the one in UserSession, and the
 * activity finishes with result -1, which is Activity.RESULT_OK. On failure the base handler runs
 * first and then a toast is shown.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.data.TeacherInfo;
import com.zensazo.android.common.base.activity.YtkActivity;

public final class SaveSchoolTask extends ApiCallback {
    public final YtkActivity activity;

    @Override
    public final void onFailure(ApiException apiException) {
        super.onFailure(apiException);
        CommonUtils4.showToastText("设置失败");
    }

    @Override
    public final Class<? extends ApiTask> getApiTaskClass() {
        return LegacyBaseActivity.class;
    }

    @Override
    public final void onSuccess(Object result) {
        TeacherInfo teacherInfo = (TeacherInfo) result;
        super.onSuccess(teacherInfo);
        UserSession.getInstance().setTeacherInfo(teacherInfo);
        this.activity.setResult(-1);
        this.activity.finish();
    }


    public SaveSchoolTask(TeacherInfo teacherInfo, YtkActivity activity) {
        super(teacherInfo);
        this.activity = activity;
    }
}
