/*
 * Stand-in for the Xiaomi push SDK's client (com.xiaomi.mipush.sdk), because the Xiaomi push SDK
 * is not served by Maven Central. Xiaomi's push cloud cannot be had, so:
 * - registerPush makes the registration id itself, from the app id, app key, package and device
 *   (a SHA-256, the same on every call on one device), keeps it for getRegId, and delivers the
 *   "register" result to the app's PushMessageReceivers (onReceiveRegisterResult), as the SDK
 *   does; a missing app id or key gives a failed result with the reason.
 * - deliver(context, title, description, content, passThrough) is the way in for a message that
 *   the cloud would have pushed (tests send messages through it): a pass-through message goes to
 *   the receivers' onReceivePassThroughMessage; a notification message is posted as a
 *   notification and goes to onNotificationMessageArrived, and clicking the notification (its
 *   contentIntent, a broadcast to PushMessageHandler) reaches onNotificationMessageClicked.
 * Receivers and PushMessageHandler must be declared in the app's manifest to be reached.
 */
package com.xiaomi.mipush.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

public final class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    private static final String PREFS = "mipush_stand_in";
    private static final String KEY_REG_ID = "reg_id";
    private static final String CHANNEL_ID = "mipush";
    private static final AtomicInteger NOTIFICATION_IDS = new AtomicInteger(0x4d49);

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MiPushCommandMessage result;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            result = new MiPushCommandMessage(COMMAND_REGISTER, null, 1, "app id or app key missing");
        } else {
            String regId = makeRegId(app, appId, appKey);
            prefs(app).edit().putString(KEY_REG_ID, regId).apply();
            result = new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId), 0, null);
        }
        PushMessageHandler.dispatch(app, PushMessageReceiver.KIND_REGISTER_RESULT, result);
    }

    /** The registration id of the last successful registerPush, or null before one. */
    public static String getRegId(Context context) {
        return prefs(context).getString(KEY_REG_ID, null);
    }

    /** Delivers one pushed message to the app as the SDK would; see the top of this file. */
    public static void deliver(Context context, String title, String description, String content,
            boolean passThrough) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MiPushMessage message = new MiPushMessage(title, description, content, null, null);
        if (passThrough) {
            PushMessageHandler.dispatch(app, PushMessageReceiver.KIND_PASS_THROUGH, message);
            return;
        }
        int id = NOTIFICATION_IDS.incrementAndGet();
        Intent click = new Intent(app, PushMessageHandler.class);
        click.putExtra(PushMessageReceiver.EXTRA_KIND, PushMessageReceiver.KIND_CLICKED);
        click.putExtra(PushMessageReceiver.EXTRA_PAYLOAD, message);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(app, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(app);
        }
        int icon = app.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(description)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(app, id, click, flags));
        manager.notify(id, builder.build());
        PushMessageHandler.dispatch(app, PushMessageReceiver.KIND_ARRIVED, message);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String makeRegId(Context context, String appId, String appKey) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (device == null) {
            device = Build.FINGERPRINT;
        }
        String seed = "xiaomi|" + appId + "|" + appKey + "|" + context.getPackageName() + "|" + device;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
