/*
 * Opens messages and posts app-link notifications. openMessage starts a message screen by class
 * name from the application context. The helper keeps the application context and a handler on its
 * main looper. A message with what 1 that carries an AppLinkInfo makes the handler build a
 * notification whose tap opens a deep link in the given package, else an http or https URL, else
 * nothing; other codes are ignored.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class NotificationHelper {

    public Context context;

    public NotificationHandler handler;

    public NotificationHelper(Context context) {
        // The application context is kept instead of the given one, so the helper holds no
        // activity, and the main looper makes handleMessage run on the main thread.
        this.context = context.getApplicationContext();
        handler = new NotificationHandler(this.context.getMainLooper());
    }

    /**
     * Opens the message with this id from outside any screen: the message screen of the settings
     * part (MessageDetailActivity), given the id as a common message, loads it from the server.
     */
    public static void openMessage(int messageId) {
        Context appContext = MainThreadUtils.getAppContext();
        JsonObject message = new JsonObject();
        // The message screen gets only the id, as JSON such as {"id":42} in the common_message
        // extra.
        message.addProperty("id", messageId);
        Intent intent = new Intent();
        intent.setClassName(appContext, "com.vallenix.android.t.activity.setting.MessageDetailActivity");
        intent.putExtra("common_message", message.toString());
        // Starting an activity from the application context rather than an activity requires the
        // new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }
    
    public final class NotificationHandler extends Handler {

        public NotificationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(@NotNull Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    Context context = NotificationHelper.this.context;
                    AppLinkInfo appLinkInfo = (AppLinkInfo) message.obj;
                    NotificationInfo.Builder builder = new NotificationInfo.Builder();
                    builder.ticker = appLinkInfo.appName;
                    String link = appLinkInfo.scheme;
                    String url = appLinkInfo.url;
                    String packageName = appLinkInfo.packageName;
                    PendingIntent pendingIntent = null;
                    Intent intent;
                    // deep link into the given package
                    if (!TextUtils.isEmpty(link) && Uri.parse(link).isHierarchical()) {
                        Uri uri = Uri.parse(link);
                        intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(uri);
                        intent.setPackage(packageName);
                    } else {
                        intent = null;
                    }
                    List<ResolveInfo> activities;
                    // The deep link is dropped unless the package manager finds at least one
                    // activity for it, so an uninstalled target package falls back to the web URL.
                    if (intent == null || (activities = context.getPackageManager().queryIntentActivities(intent, 65536)) == null
                            || activities.isEmpty()) {
                        intent = null;
                    }
                    // otherwise open the web url
                    if (intent == null) {
                        if (!TextUtils.isEmpty(url)) {
                            Uri uri = Uri.parse(url);
                            String scheme = uri.getScheme();
                            // Other schemes, a missing scheme or an empty url leave no intent, and
                            // the notification then has no content intent.
                            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                                intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(uri);
                            } else {
                                intent = null;
                            }
                        } else {
                            intent = null;
                        }
                    }
                    if (intent != null) {
                        intent.setFlags(268435456);
                        pendingIntent = PendingIntent.getActivity(context, 0, intent, 134217728);
                    }
                    builder.contentIntent = pendingIntent;
                    builder.title = appLinkInfo.contentTitle;
                    builder.text = appLinkInfo.appName;
                    NotificationInfo info = builder.build(context);
                    // Posting always uses id 2, so a newer notification replaces the one shown
                    // before; nothing is posted when build returns no notification.
                    if (info.notification != null) {
                        ((NotificationManager) info.context.getSystemService("notification")).notify(2, info.notification);
                    }
                    return;
                default:
                    return;
            }
        }

    }

}
