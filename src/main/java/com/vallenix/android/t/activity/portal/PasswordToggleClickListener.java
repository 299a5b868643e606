/*
 * Flips the shared agreement-accepted flag on the login activity each time the circle beside the
 * agreement text is tapped. It then mirrors the new value onto the agreement icon's selected
 * state.
 */
package com.vallenix.android.t.activity.portal;

import android.view.View;

/**
 * 点击协议左侧小圆圈, 切换协议勾选状态
 */
public final class PasswordToggleClickListener implements View.OnClickListener {
    public final CodeLoginFragment portal;

    public PasswordToggleClickListener(CodeLoginFragment codeLoginFragment) {
        this.portal = codeLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        CodeLoginFragment codeLoginFragment = this.portal;
        ((LoginActivity.LoginPageState) codeLoginFragment.loginCallback).activity.checkboxChecked ^= true;
        // This runs after the toggle and reads the flag back, so the icon always shows the updated
        // value and never the previous one.
        CodeLoginFragment.getAgreementsIcon(codeLoginFragment).setSelected(((LoginActivity.LoginPageState) this.portal.loginCallback).activity.checkboxChecked);
    }
}
