package unnamed;

import android.view.View;

import com.vallenix.android.t.activity.setting.AboutActivity;
import com.vallenix.android.t.upgrade.NewAppVersionUtil;

/**
 * One listener for three rows of the about page: mode 0 checks for a new version (the answer goes
 * to AboutVersionCheckCallback), mode 1 opens the list of the SDKs that collect information, and
 * any other mode opens the child privacy policy.
 */
public final class VersionSdkOrChildPrivacyClickListener implements View.OnClickListener {

    public final AboutActivity activity;
    public final int mode;

    public VersionSdkOrChildPrivacyClickListener(AboutActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FrogLogger2.getInstance().logClick("About", "version");
                final AboutVersionCheckCallback callback = new AboutVersionCheckCallback(this.activity);
                NewAppVersionUtil.INSTANCE.getNewAppVersionInfo(this.activity, vo -> {
                    callback.invoke(vo);
                    return null;
                });
                break;
            case 1:
                UrlRouter.INSTANCE.openUrl(this.activity,
                        ApiConfig.getXystUrl() + "/h5/solar-web-pages/collect-sdk-list.html#/ytk-teacher");
                break;
            default:
                AboutActivity.openChildPrivacyPolicy(this.activity);
        }
    }
}
