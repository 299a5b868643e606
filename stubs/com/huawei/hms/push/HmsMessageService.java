/*
 * Stand-in for the Huawei push SDK's message service (com.huawei.hms.push), because the Huawei
 * push SDK is not served by Maven Central. The SDK talks to the app by starting the app's
 * subclass of this service (declared in the manifest); onStartCommand unpacks the intent and
 * calls onNewToken or onMessageReceived. Huawei's push cloud cannot be had, so:
 * - requestToken(context, appId) makes the push token itself, from the app id, package and
 *   device (a SHA-256, the same on every call on one device), returns it, and delivers it to
 *   onNewToken by starting the service, as the SDK delivers a new token.
 * - deliver(context, data) is the way in for a data message the cloud would have pushed (tests
 *   send messages through it): the service is started with it and onMessageReceived gets a
 *   RemoteMessage whose getData is data.
 * Under Robolectric a started service does not run by itself: take the intent from
 * ShadowApplication.getNextStartedService and run it with Robolectric.buildService(...,
 * intent).create().startCommand(0, 1). A notification message is shown by the phone's push
 * system, not the SDK; its click opens the app activity the message names.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HmsMessageService extends Service {
    public static final String EXTRA_TOKEN = "hms_token";
    public static final String EXTRA_DATA = "hms_data";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String token = intent.getStringExtra(EXTRA_TOKEN);
            if (token != null) {
                onNewToken(token);
            }
            if (intent.hasExtra(EXTRA_DATA)) {
                onMessageReceived(new RemoteMessage(intent.getStringExtra(EXTRA_DATA)));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    /** Makes this device's push token for appId and delivers it to onNewToken; see the top. */
    public static String requestToken(Context context, String appId) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (device == null) {
            device = Build.FINGERPRINT;
        }
        String token = sha256("huawei|" + appId + "|" + context.getPackageName() + "|" + device);
        Intent intent = new Intent().putExtra(EXTRA_TOKEN, token);
        startServices(context, intent);
        return token;
    }

    /** Delivers one data message to onMessageReceived; see the top. */
    public static void deliver(Context context, String data) {
        startServices(context, new Intent().putExtra(EXTRA_DATA, data));
    }

    /** Starts each HmsMessageService subclass declared, and not disabled, in the app's manifest. */
    private static void startServices(Context context, Intent template) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (info.services == null) {
            return;
        }
        for (ServiceInfo service : info.services) {
            ComponentName component = new ComponentName(context.getPackageName(), service.name);
            int state = pm.getComponentEnabledSetting(component);
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && !service.enabled) {
                continue;
            }
            try {
                if (!HmsMessageService.class.isAssignableFrom(
                        Class.forName(service.name, false, context.getClassLoader()))) {
                    continue;
                }
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            context.startService(new Intent(template).setComponent(component));
        }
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
