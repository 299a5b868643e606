/*
 * Builds a Notification from the Builder's public fields and pairs it with the context that built
 * it, so a caller can post it later. On Android O and up, build first makes sure the "normal"
 * channel exists. The fields are read only when build runs, so they must be set before it.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * A notification ready to post, with the context to post it from. Its Builder takes the ticker,
 * title, text and click intent; the notification goes to the app's "normal" channel and closes
 * when clicked.
 */
public final class NotificationInfo {
    public final Context context;
    public final Notification notification;

    private NotificationInfo(Context context, Notification notification) {
        this.context = context;
        this.notification = notification;
    }

    public static final class Builder {
        public CharSequence ticker;
        public CharSequence title;
        public CharSequence text;
        public PendingIntent contentIntent;

        public NotificationInfo build(Context context) {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The channel is looked up first so that it is created only once; on O and up the
                // builder below names this channel id, and a notification is shown only on a
                // channel that exists.
                if (manager.getNotificationChannel("normal") == null) {
                    manager.createNotificationChannel(new NotificationChannel("normal", "常规推送", NotificationManager.IMPORTANCE_HIGH));
                }
                builder = new Notification.Builder(context, "normal");
            } else {
                builder = new Notification.Builder(context);
            }
            // An app with no icon set reports 0, so the platform chat icon is used instead; a
            // small icon is required before a notification can be posted.
            int icon = context.getApplicationInfo().icon;
            builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                    .setTicker(ticker)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true);
            return new NotificationInfo(context, builder.build());
        }
    }
}
