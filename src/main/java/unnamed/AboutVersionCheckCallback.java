/*
 * Handles the result of a version check on the about screen. When a newer version exists, it
 * either starts the upgrade at once or shows an upgrade dialog; otherwise it shows a toast saying
 * no new version is available.
 */
package unnamed;

import com.vallenix.android.t.activity.setting.AboutActivity;
import com.vallenix.android.t.upgrade.NewAppVersionVO;
import com.zensazo.android.common.base.activity.YtkActivity;

import java.util.Objects;

public final class AboutVersionCheckCallback implements UnaryFunction {
    public final AboutActivity activity;

    @Override
    public final Object invoke(Object result) {
        final YtkActivity activity = this.activity;
        final NewAppVersionVO vo = (NewAppVersionVO) result;
        final int n = AboutActivity.DEFAULT_FLAG;
        // Throws NullPointerException if built with a null activity, before the result is
        // examined; a null result is treated as no new version.
        Objects.requireNonNull(activity);
        if (vo != null && vo.hasNewVersion()) {
            // A blank change log skips the dialog and goes straight to the upgrade.
            if (CommonUtils4.isBlank(vo.getChangeLog())) {
                Accounts.getInstance().startUpgrade();
            } else {
                UpgradeDialogFragment.checkUpgradeAlert(activity.pageDelegate, true);
            }
        } else {
            CommonUtils4.showToastRes(com.vallenix.android.teacher.R.string.user_version_no_new_tip);
        }
        return null;
    }

    public AboutVersionCheckCallback(AboutActivity activity) {
        this.activity = activity;
    }
}
