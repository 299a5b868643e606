/*
 * Registers a notification channel with a fixed id and the given name, returning false instead of
 * throwing when no context or notification service is available.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.util.Objects;

public final class NotificationHelper2 {
    public static boolean createChannel(NotificationHelper2 helper, Context context, String str) {
        Objects.requireNonNull(helper);
        if (context == null) {
            return false;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager == null) {
            return false;
        }
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT.
        notificationManager.createNotificationChannel(new NotificationChannel("Heytap PUSH", str, 3));
        return true;
    }
}
