package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.t.activity.portal.LoginActivity;
import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.common.webview.bean.LoginBean;

/**
 * login: a signed-in user is answered at once; otherwise the login screen opens and the page is
 * answered when the web view resumes (801 when the user came back without signing in).
 */
public final class LoginHandler implements JsBridgeCallback {
    public final BaseWebApp webApp;

    public LoginHandler(BaseWebApp webApp) {
        this.webApp = webApp;
    }

    @Override
    public final void onResult(JsBridgeBean bean) {
        final LoginBean loginBean = (LoginBean) bean;
        if (loginBean == null) {
            return;
        }
        if (UserSession.getInstance().isLoggedIn()) {
            loginBean.trigger(webApp, null);
            return;
        }
        webApp.setWebAppApiLoginCallback(new LoginCallback(loginBean, webApp));
        Activity activity = webApp.getActivity();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
