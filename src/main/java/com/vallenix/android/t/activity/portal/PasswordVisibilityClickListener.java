/*
 * Toggles the checkboxChecked flag on the owning LoginActivity and mirrors the new value into the
 * password page's agreements icon.
 */
package com.vallenix.android.t.activity.portal;

import android.view.View;

public final class PasswordVisibilityClickListener implements View.OnClickListener {

    public final PasswordLoginFragment loginFragment;

    public PasswordVisibilityClickListener(PasswordLoginFragment fragment) {
        this.loginFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        LoginActivity loginActivity = ((LoginActivity.LoginPageState) loginFragment.loginCallback).getLoginActivity();
        // The flag lives on the activity and is reached through the fragment's LoginPageState
        // callback. For example, false becomes true and the icon is then set to selected.
        loginActivity.checkboxChecked
                = !loginActivity.checkboxChecked;
        PasswordLoginFragment.getAgreementsIcon(loginFragment).setSelected(
                ((LoginActivity.LoginPageState) loginFragment.loginCallback).getLoginActivity().checkboxChecked);
    }
}
