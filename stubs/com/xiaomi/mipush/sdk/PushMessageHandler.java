/*
 * Stand-in for the Xiaomi push SDK's message handler (com.xiaomi.mipush.sdk), because the Xiaomi
 * push SDK is not served by Maven Central. It hands the SDK's results and messages to the app: a
 * broadcast to each PushMessageReceiver subclass declared (and not disabled) in the app's
 * manifest. As a receiver itself it takes the click of a push notification (the notification's
 * PendingIntent names it) and hands the click on the same way; the app declares it in its
 * manifest for that.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.Serializable;

public class PushMessageHandler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        dispatch(context, intent.getIntExtra(PushMessageReceiver.EXTRA_KIND, 0),
                intent.getSerializableExtra(PushMessageReceiver.EXTRA_PAYLOAD));
    }

    static void dispatch(Context context, int kind, Serializable payload) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (info.receivers == null) {
            return;
        }
        for (ActivityInfo receiver : info.receivers) {
            ComponentName component = new ComponentName(context.getPackageName(), receiver.name);
            int state = pm.getComponentEnabledSetting(component);
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && !receiver.enabled) {
                continue;
            }
            try {
                if (!PushMessageReceiver.class.isAssignableFrom(
                        Class.forName(receiver.name, false, context.getClassLoader()))) {
                    continue;
                }
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            Intent intent = new Intent().setComponent(component);
            intent.putExtra(PushMessageReceiver.EXTRA_KIND, kind);
            intent.putExtra(PushMessageReceiver.EXTRA_PAYLOAD, payload);
            context.sendBroadcast(intent);
        }
    }
}
