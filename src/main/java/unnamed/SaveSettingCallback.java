package unnamed;

import android.content.Intent;

import com.vallenix.android.t.activity.homework.OutlineExamSettingActivity;
import com.vallenix.android.t.data.homework.OutlineInfo;
import com.vallenix.android.t.data.homework.UserSetting;

import org.jetbrains.annotations.Nullable;

/**
 * The reply to saving the exam outline (sprint) setting: the session keeps the sprint outline and
 * filter ids, and the setting goes back to the caller as JSON under "user_setting".
 */
public final class SaveSettingCallback extends ResultCallback2<UserSetting> {
    public final OutlineExamSettingActivity activity;

    public SaveSettingCallback(OutlineExamSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(@Nullable Throwable error) {
        // The page stays open so the choice can be saved again.
        CommonUtils4.showToastText("设置失败");
    }

    @Override
    public final void onSuccess(@Nullable UserSetting setting) {
        OutlineInfo outlineInfo = UserSession.getInstance().getOutlineInfo();
        if (outlineInfo == null) {
            outlineInfo = new OutlineInfo();
        }
        outlineInfo.setSprintOutlineId(setting != null ? setting.getOutlineId() : 0);
        outlineInfo.setSprintFilterId(setting != null ? setting.getFilterId() : 0);
        UserSession.getInstance().setOutlineInfo(outlineInfo);
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1, new Intent().putExtra("user_setting", JsonUtils.toJson(setting)));
        activity.finish();
    }

    @Override
    public final void onFinish() {
        activity.pageDelegate.dismissDialog(BaseTipDialog.class);
    }
}
