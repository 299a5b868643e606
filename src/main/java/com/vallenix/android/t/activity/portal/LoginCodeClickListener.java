/*
 * Handles a tap on the password-login button. It logs the click under the CodeLogin page and then
 * asks the owning login activity to switch to the other login page.
 */
package com.vallenix.android.t.activity.portal;

import android.view.View;

/**
 * 点击"密码登录"按钮
 */
public final class LoginCodeClickListener implements View.OnClickListener {
    public final CodeLoginFragment portal;

    public LoginCodeClickListener(CodeLoginFragment codeLoginFragment) {
        this.portal = codeLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        // The callback is cast to LoginActivity.LoginPageState, so a fragment whose loginCallback
        // is any other type throws ClassCastException here.
        CodeLoginFragment.getLogger(this.portal).logClick("LoginRegister/CodeLogin", "passwordlogin");
        ((LoginActivity.LoginPageState) this.portal.loginCallback).activity.switchLoginPage();
    }
}
