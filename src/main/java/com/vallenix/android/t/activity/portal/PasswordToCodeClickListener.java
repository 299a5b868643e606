/*
 * Logs the code-login click on the password page and asks the owning LoginActivity to switch
 * pages, which carries the typed account over.
 */
package com.vallenix.android.t.activity.portal;

import android.view.View;

import unnamed.FrogLogger2;

public final class PasswordToCodeClickListener implements View.OnClickListener {

    public final PasswordLoginFragment loginFragment;

    public PasswordToCodeClickListener(PasswordLoginFragment fragment) {
        this.loginFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FrogLogger2.getInstance().logClick("LoginRegister/PasswordLogin", "codelogin");
        // Works only if the fragment's callback is a LoginActivity.LoginPageState, as
        // LoginActivity assigns it. The cast is the route to the activity.
        LoginActivity activity = ((LoginActivity.LoginPageState) loginFragment.loginCallback).getLoginActivity();
        activity.switchLoginPage();
    }
}
