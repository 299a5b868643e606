package unnamed;

import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.bean.LoginBean;

public final class LoginCallback implements WebAppApiLoginCallback {
   public final LoginBean loginBean;
   public final BaseWebApp webApp;

   @Override
   public final void onNotLoggedIn() {
      // Both outcomes go through the same trigger; only the second argument differs, 801 (the
      // user came back without signing in) against null.
      this.loginBean.trigger(this.webApp, 801);
   }

   @Override
   public final void onLoggedIn() {
      this.loginBean.trigger(this.webApp, null);
   }

   public LoginCallback(LoginBean loginBean, BaseWebApp webApp) {
      this.loginBean = loginBean;
      this.webApp = webApp;
   }
}
