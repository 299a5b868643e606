/*
 * Stand-in for the Vivo push SDK's client (com.vivo.push), because the Vivo push SDK is not
 * served by Maven Central. Vivo's push cloud cannot be had, so:
 * - turnOnPush makes the registration id itself, from the app id (manifest meta-data
 *   "com.vivo.push.app_id"), package and device (a SHA-256, the same on every call on one
 *   device), keeps it for getRegId, sends it to the app's OpenClientPushMessageReceivers
 *   (onReceiveRegId) and answers the listener with state 0 on the main thread; without an app id
 *   it answers ERROR_NO_APP_ID and makes no id. isSupport is true: the stand-in registers on any
 *   phone.
 * - deliver(context, title, content, skipContent) is the way in for a notification the cloud
 *   would have pushed (tests send messages through it): it is posted as a notification whose
 *   click (its contentIntent, a broadcast to the app's receiver) reaches
 *   onNotificationMessageClicked, as the phone's push system does.
 * Receivers must be declared in the app's manifest to be reached.
 */
package com.vivo.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class PushClient {
    public static final int ERROR_NO_APP_ID = 101;

    private static final String PREFS = "vivo_push_stand_in";
    private static final String KEY_REG_ID = "reg_id";
    private static final String META_APP_ID = "com.vivo.push.app_id";
    private static final String CHANNEL_ID = "vivo_push";
    private static final AtomicInteger NOTIFICATION_IDS = new AtomicInteger(0x5649);
    private static PushClient instance;

    private final Context context;

    private PushClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** One client per application; a new application (a new process, a new test) gets a new one. */
    public static synchronized PushClient getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PushClient(context);
        }
        return instance;
    }

    /** Nothing to prepare: the stand-in keeps no connection. */
    public void initialize() {
    }

    public boolean isSupport() {
        return true;
    }

    public void turnOnPush(final IPushActionListener listener) {
        String appId = null;
        try {
            ApplicationInfo app = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (app.metaData != null && app.metaData.get(META_APP_ID) != null) {
                appId = String.valueOf(app.metaData.get(META_APP_ID));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // the app's own package is always known to the package manager
        }
        final String regId;
        if (appId == null) {
            regId = null;
        } else {
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (device == null) {
                device = Build.FINGERPRINT;
            }
            regId = sha256("vivo|" + appId + "|" + context.getPackageName() + "|" + device);
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_REG_ID, regId).apply();
            for (ComponentName receiver : receivers(context)) {
                context.sendBroadcast(new Intent().setComponent(receiver)
                        .putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, regId));
            }
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(regId != null ? 0 : ERROR_NO_APP_ID));
        }
    }

    /** The registration id of the last successful turnOnPush, or null before one. */
    public String getRegId() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REG_ID, null);
    }

    /** Posts one pushed notification whose click reaches the app's receiver; see the top. */
    public static void deliver(Context context, String title, String content, String skipContent) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        int id = NOTIFICATION_IDS.incrementAndGet();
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
                .setContentText(content)
                .setAutoCancel(true);
        List<ComponentName> receivers = receivers(app);
        if (!receivers.isEmpty()) {
            Intent click = new Intent().setComponent(receivers.get(0));
            click.putExtra(OpenClientPushMessageReceiver.EXTRA_NOTIFICATION,
                    new UPSNotificationMessage(title, content, skipContent));
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder.setContentIntent(PendingIntent.getBroadcast(app, id, click, flags));
        }
        manager.notify(id, builder.build());
    }

    /** The OpenClientPushMessageReceiver subclasses declared, and not disabled, in the manifest. */
    private static List<ComponentName> receivers(Context context) {
        List<ComponentName> result = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
        } catch (PackageManager.NameNotFoundException e) {
            return result;
        }
        if (info.receivers == null) {
            return result;
        }
        for (ActivityInfo receiver : info.receivers) {
            ComponentName component = new ComponentName(context.getPackageName(), receiver.name);
            int state = pm.getComponentEnabledSetting(component);
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && !receiver.enabled) {
                continue;
            }
            try {
                if (OpenClientPushMessageReceiver.class.isAssignableFrom(
                        Class.forName(receiver.name, false, context.getClassLoader()))) {
                    result.add(component);
                }
            } catch (ClassNotFoundException | LinkageError ignored) {
                // not a class of this build
            }
        }
        return result;
    }

    private static String sha256(String seed) {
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
