/*
 * Click handler for the code-login button. It logs the click and hides the keyboard for the
 * message view. It submits the login only when the agreement checkbox on the hosting login
 * activity is checked.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.portal.CodeLoginFragment;
import com.vallenix.android.t.activity.portal.LoginActivity;

public final class LoginCodeClickListener implements View.OnClickListener {
    public final CodeLoginFragment loginPresenter;

    @Override
    public final void onClick(View view) {
        // Logging and keyboard hiding happen before the agreement check, so they run even when the
        // login is refused.
        CodeLoginFragment.getLogger(this.loginPresenter).logClick("LoginRegister/CodeLogin", "reglog");
        CommonUtils4.hideKeyboard(this.loginPresenter.getActivity(), CodeLoginFragment.getMessageView(this.loginPresenter));
        boolean agreed;
        // Requires the host callback to be LoginActivity.LoginPageState, otherwise the cast throws.
        // Without agreement, a toast is shown and no login is submitted.
        if (!((LoginActivity.LoginPageState) this.loginPresenter.loginCallback).activity.checkboxChecked) {
            CommonUtils4.showToastText("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u76f8\u5173\u534f\u8bae");
            agreed = false;
        } else {
            agreed = true;
        }
        if (agreed) {
            CodeLoginFragment.submitLogin(this.loginPresenter);
        }
    }

    public LoginCodeClickListener(CodeLoginFragment loginCodeFragmentPresenter) {
        this.loginPresenter = loginCodeFragmentPresenter;
    }
}
