/*
 * Handles the result of a teacher info update made from the subject selection screen.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.group.SelectSubjectActivity;
import com.vallenix.android.t.data.TeacherInfo;
import com.vallenix.android.t.datasource.UniPrefStore;

public final class UpdateTeacherInfoCallback extends ApiCallback {
    public final SelectSubjectActivity activity;

    @Override
    public final Class<? extends ApiTask> getTaskClass() {
        return LegacyBaseActivity.class;
    }

    @Override
    public final void onFailed(ApiException e) {
        super.onFailed(e);
        // Runs the base failure handling first, then shows a fixed failure message.
        CommonUtils4.showToastText("设置失败");
    }

    @Override
    public final void onSuccess(Object o) {
        TeacherInfo data = (TeacherInfo) o;
        super.onSuccess(data);

        // After base handling, the session gets the new info, the "login.user.outline.info" pref
        // entry is removed, and groups are cleared and reloaded for the activity; only then does
        // the activity return its result.
        UserSession.getInstance().setTeacherInfo(data);
        PrefTableHelper.remove(UniPrefStore.getInstance().getUserPrefs(), "login.user.outline.info");
        GroupCache.clear();
        GroupCache.load(this.activity, false);
        this.activity.returnResult();

    }

    public UpdateTeacherInfoCallback(SelectSubjectActivity activity, TeacherInfo info) {
        super(info);
        this.activity = activity;
    }

}
