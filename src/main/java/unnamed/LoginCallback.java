package unnamed;

import com.vallenix.android.t.web.BaseWebApp;
import com.bramenia.android.common.webview.bean.LoginBean;

public final class LoginCallback implements LoginListener {
   public final LoginBean loginBean;
   public final BaseWebApp webApp;

   @Override
   public final void onLoginSuccess() {
      // Success and failure go through the same trigger; only the second argument differs, 801
      // against null.
      this.loginBean.trigger(this.webApp, 801);
   }

   @Override
   public final void onLoginFailure() {
      this.loginBean.trigger(this.webApp, null);
   }

   public LoginCallback(LoginBean loginBean, BaseWebApp webApp) {
      this.loginBean = loginBean;
      this.webApp = webApp;
   }
}
