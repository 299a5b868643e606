/*
 * Handles the result of a password change request: it names a loading-text class as its task
 * class, and on success it shows a toast, clears the stored password, sets the login type to
 * password and sends the user back to login.
 */
package com.vallenix.android.t.activity.setting;

import com.vallenix.android.common.util.ApeRegUtils;

import unnamed.BaseTipDialog;
import unnamed.CommonUtils4;
import unnamed.EditPasswordApi;
import unnamed.SessionHelper;
import unnamed.UserSession;

public final class PasswordChangeCallback extends EditPasswordApi {
    public final EditPasswordActivity activity;

    public PasswordChangeCallback(EditPasswordActivity editPasswordActivity, String str, String str2, String str3) {
        super(str, str2, str3);
        this.activity = editPasswordActivity;
    }

    @Override
    public final Class<? extends BaseTipDialog> getTaskClass() {
        return EditPasswordActivity.ChangePasswordLoadingText.class;
    }

    @Override
    public final void onSuccess(Object voidR) {
        super.onSuccess(voidR);
        CommonUtils4.showStyledToast("修改密码成功", true);
        UserSession.getInstance().clearPassword();
        UserSession.getInstance().setLoginType(ApeRegUtils.LoginType.PASSWORD);
        SessionHelper.getInstance().redirectToLogin(this.activity);
    }
}
