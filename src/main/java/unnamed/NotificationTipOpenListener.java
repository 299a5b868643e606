package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.vallenix.android.t.activity.setting.MessageListActivity;

/**
 * The guide bar's "open" button: opens the system screen where the app's notifications are
 * turned on (the app's details screen before Android O). The activity's requestingPermission flag
 * makes its next onResume log whether notifications were turned on.
 */
public final class NotificationTipOpenListener implements View.OnClickListener {
    public final MessageListActivity activity;

    public NotificationTipOpenListener(final MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        FrogLogger2.getInstance().logClick("MessageList", "notificationPermissionGuideBar/open");
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", this.activity.getPackageName(), null));
        }
        this.activity.setRequestingPermission(true);
        this.activity.startActivity(intent);
    }
}
