package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.t.activity.portal.LoginActivity;

/**
 * What the app does when the server refuses the session (401/403): it goes to the login screen,
 * in place of the pages opened so far.
 */
public final class SessionHelper {

    private static volatile SessionHelper instance;

    public static SessionHelper getInstance() {
        if (instance == null) {
            synchronized (SessionHelper.class) {
                if (instance == null) {
                    instance = new SessionHelper();
                }
            }
        }
        return instance;
    }

    public void redirectToLogin(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
