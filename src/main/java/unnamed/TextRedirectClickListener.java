package unnamed;

import android.content.Intent;
import android.view.View;

import com.vallenix.android.t.activity.portal.LoginActivity;
import com.vallenix.android.t.activity.portal.LoginRegisterActivity;

/**
 * The login/register button of LoginRegisterActivity: logs the click and opens the login screen,
 * which starts on the page of the last login type.
 */
public final class TextRedirectClickListener implements View.OnClickListener {
    public final LoginRegisterActivity activity;

    public TextRedirectClickListener(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FrogLogger2.getInstance().logClick(activity.getPageName(), "loginRegister");
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
