/*
 * Nickname-update callback for NickEditActivity. On success it shows a success toast, stores the
 * returned UserInfo in the shared UserSession, and closes the activity with result -1.
 */
package unnamed;

import com.vallenix.android.t.activity.setting.NickEditActivity;
import com.vallenix.android.t.data.UserInfo;
import com.vallenix.android.teacher.R;

public final class NickSaveCallback extends UpdateUserInfoApi.UpdateNicknameApi {
    public final NickEditActivity activity;

    @Override
    public final void onSuccess(final UserInfo o) {
        final UserInfo result = (UserInfo) o;
        super.onSuccess(result);
        CommonUtils4.showToastResStyled(R.string.tip_nick_save_success, true);
        // The session is updated before the activity finishes, so the screen that receives the
        // result can read the new nickname from UserSession.
        UserSession.getInstance().setUserInfo(result);
        // -1 equals Activity.RESULT_OK. The launching screen receives it in onActivityResult.
        this.activity.setResult(-1);
        this.activity.finish();
    }

    public NickSaveCallback(final NickEditActivity activity, final String s) {
        super(s);
        this.activity = activity;
    }

    @Override
    public final Class<? extends ApiTask> getRetryTargetClass() {
        return UpdateUserInfoApi.SavingProgress.class;
    }
}
