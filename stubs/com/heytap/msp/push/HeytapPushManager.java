/*
 * Stand-in for the Oppo (HeyTap) push SDK's manager (com.heytap.msp.push), because the HeyTap
 * push SDK is not served by Maven Central. The HeyTap push cloud cannot be had, so:
 * - init records the application context; isSupportPush is true once init has run.
 * - register makes the registration id itself, from the app key, app secret, package and device
 *   (a SHA-256, the same on every call on one device), and answers through the callback's
 *   onRegister(0, id) on the main thread, as the SDK does; a missing key or secret answers
 *   onRegister(ERROR_ARGUMENTS, null).
 * - deliver(context, content) is the way in for a data message the cloud would have pushed
 *   (tests send messages through it): the app's DataMessageCallbackService subclasses declared
 *   (and not disabled) in the manifest are started with it and processMessage gets a DataMessage
 *   whose getContent is content; CompatibleDataMessageCallbackService subclasses get it only
 *   when there is no other. Under Robolectric, run the started service from
 *   ShadowApplication.getNextStartedService with Robolectric.buildService(..., intent)
 *   .create().startCommand(0, 1).
 * A notification message is shown by the phone's push system, not the SDK; its click opens the
 * app activity the message names, with the message's fields as extras.
 */
package com.heytap.msp.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.heytap.msp.push.service.DataMessageCallbackService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class HeytapPushManager {
    public static final int ERROR_ARGUMENTS = -2;

    private static Context appContext;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isSupportPush() {
        return appContext != null;
    }

    public static void register(Context context, String appKey, String appSecret, final ICallBackResultService callback) {
        final String registerId;
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            registerId = null;
        } else {
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (device == null) {
                device = Build.FINGERPRINT;
            }
            registerId = sha256("heytap|" + appKey + "|" + appSecret + "|" + context.getPackageName() + "|" + device);
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (registerId != null) {
                callback.onRegister(0, registerId);
            } else {
                callback.onRegister(ERROR_ARGUMENTS, null);
            }
        });
    }

    /** Delivers one data message to the app's data-message service; see the top of this file. */
    public static void deliver(Context context, String content) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        List<ComponentName> current = new ArrayList<>();
        List<ComponentName> compatible = new ArrayList<>();
        if (info.services != null) {
            for (ServiceInfo service : info.services) {
                ComponentName component = new ComponentName(context.getPackageName(), service.name);
                int state = pm.getComponentEnabledSetting(component);
                if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        || state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && !service.enabled) {
                    continue;
                }
                Class<?> type;
                try {
                    type = Class.forName(service.name, false, context.getClassLoader());
                } catch (ClassNotFoundException | LinkageError e) {
                    continue;
                }
                if (CompatibleDataMessageCallbackService.class.isAssignableFrom(type)) {
                    compatible.add(component);
                } else if (DataMessageCallbackService.class.isAssignableFrom(type)) {
                    current.add(component);
                }
            }
        }
        for (ComponentName component : current.isEmpty() ? compatible : current) {
            context.startService(new Intent().setComponent(component)
                    .putExtra(DataMessageCallbackService.EXTRA_CONTENT, content));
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
