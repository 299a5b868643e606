/*
 * Back action for the SDK title bar on the mobile registration screen: a() closes that activity
 * with result 0, which is Activity.RESULT_CANCELED.
 */
package unnamed;

import com.sina.weibo.sdk.component.view.TitleBar;
import com.sina.weibo.sdk.register.mobile.MobileRegisterActivity;

public final class TitleBarBackListener implements TitleBar.b {
   public final MobileRegisterActivity activity;

   @Override
   public final void a() {
      MobileRegisterActivity activity = this.activity;
      activity.setResult(0);
      activity.finish();
   }

   public TitleBarBackListener(MobileRegisterActivity activity) {
      this.activity = activity;
   }
}
