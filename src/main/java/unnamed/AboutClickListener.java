/*
 * Click handler for AboutActivity that picks its action by mode: 0 opens a web page under
 * ApiConfig.getXystUrl() through UrlRouter, and any other value opens the privacy policy.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.setting.AboutActivity;

import java.util.Objects;

public final class AboutClickListener implements View.OnClickListener {

  public final AboutActivity activity;
  public final int mode;

  public AboutClickListener(AboutActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch(this.mode) {
      case 0:
        AboutActivity activity = this.activity;
        int flag = AboutActivity.DEFAULT_FLAG;
        // Throws NullPointerException before any URL is opened if activity is null.
        Objects.requireNonNull(activity);
        UrlRouter.INSTANCE.openUrl(activity,
            ApiConfig.getXystUrl() + "/h5/solar-web-pages/collect-user-list.html#/ytk-teacher");
        break;
      default:
        AboutActivity.openPrivacyPolicy(this.activity);
    }
  }
}
