/*
 * Stand-in for the Xiaomi push SDK's connection service (com.xiaomi.push.service), because the
 * Xiaomi push SDK is not served by Maven Central. It would hold the connection to Xiaomi's push
 * cloud, which cannot be had; the app enables and disables it with its other push components,
 * and it offers no binding.
 */
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XMPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
