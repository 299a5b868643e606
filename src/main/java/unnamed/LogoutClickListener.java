/*
 * Click handler that logs a logout click, clears the stored password from the user session and
 * then runs the logout flow for the held activity, in that order.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.setting.PersonalInfoActivity;

public final class LogoutClickListener implements View.OnClickListener {
    public final PersonalInfoActivity activity;

    public LogoutClickListener(PersonalInfoActivity personalInfoActivity) {
        this.activity = personalInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        FrogLogger2.getInstance().logClick("UserInfo", "logout");
        UserSession.getInstance().clearPassword();
        LogoutManager.getInstance().logout(this.activity);
    }
}
