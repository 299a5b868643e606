/*
 * Handles the result of saving the user's outline or textbook setting. Both outcomes dismiss the
 * progress dialog. On error a failure toast is shown and the screen stays open. On success the
 * session's OutlineInfo gets the new outline and filter ids, and the activity finishes with
 * RESULT_OK and the setting as JSON.
 */
package com.vallenix.android.t.activity.homework;

import android.content.Intent;

import com.vallenix.android.t.data.homework.OutlineInfo;
import com.vallenix.android.t.data.homework.UserSetting;

import org.jetbrains.annotations.Nullable;

import unnamed.BaseTipDialog;
import unnamed.CommonUtils4;
import unnamed.JsonUtils;
import unnamed.ResultCallback2;
import unnamed.UserSession;

public final class OutlineTextbookSettingCallback extends ResultCallback2<UserSetting> {
    public final OutlineTextbookSettingActivity activity;

    public OutlineTextbookSettingCallback(OutlineTextbookSettingActivity outlineTextbookSettingActivity) {
        this.activity = outlineTextbookSettingActivity;
    }

    @Override
    public final void onError(@Nullable Throwable th) {
        this.activity.pageDelegate.dismissDialog(BaseTipDialog.class);
        CommonUtils4.showToastText("\u4fee\u6539\u5931\u8d25");
    }

    @Override
    public final void onSuccess(UserSetting userSetting) {
        this.activity.pageDelegate.dismissDialog(BaseTipDialog.class);
        UserSession session = UserSession.getInstance();
        OutlineInfo outlineInfo = UserSession.getInstance().getOutlineInfo();
        // A session without outline info gets a fresh object, so the setters below always have a
        // target.
        if (outlineInfo == null) {
            outlineInfo = new OutlineInfo();
        }
        // A null setting stores 0 for both the outline id and the filter id.
        outlineInfo.setOutlineId(userSetting != null ? userSetting.getOutlineId() : 0);
        outlineInfo.setFilterId(userSetting != null ? userSetting.getFilterId() : 0);
        session.setOutlineInfo(outlineInfo);
        // -1 is RESULT_OK; the caller reads the setting back as a JSON string under the key
        // "user_setting".
        this.activity.setResult(-1, new Intent().putExtra("user_setting", JsonUtils.toJson(userSetting)));
        this.activity.finish();
    }
}
