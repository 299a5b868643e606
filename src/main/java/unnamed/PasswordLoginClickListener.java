/*
 * Handles the password login click: it logs the event and hides the keyboard. It submits the login
 * only if the hosting LoginActivity's agreement checkbox is checked; otherwise it shows a toast
 * and stops. The fragment's loginCallback must be a LoginActivity.LoginPageState, or the cast
 * throws.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.portal.LoginActivity;
import com.vallenix.android.t.activity.portal.PasswordLoginFragment;

public final class PasswordLoginClickListener implements View.OnClickListener {
    public final PasswordLoginFragment owner;

    public PasswordLoginClickListener(PasswordLoginFragment f) {
        this.owner = f;
    }

    @Override
    public final void onClick(View view) {
        // The event is logged on every click, including clicks that are then refused.
        FrogLogger2 logger = FrogLogger2.getInstance();
        logger.logEvent("LoginRegister/PasswordLogin", "login");
        CommonUtils4.hideKeyboard(this.owner.getActivity(), PasswordLoginFragment.getMessageView(this.owner));
        // logging in requires the agreements to be accepted first
        if (!((LoginActivity.LoginPageState) this.owner.loginCallback).activity.checkboxChecked) {
            CommonUtils4.showToastText("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u76f8\u5173\u534f\u8bae");
            return;
        }
        PasswordLoginFragment.submitLogin(this.owner);
    }
}
