package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The system's notification manager for a context, as NotificationUtils asks it whether the app's
 * notifications are on.
 */
public final class NotificationManagerWrapper {
    public final NotificationManager manager;

    public NotificationManagerWrapper(Context context) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
