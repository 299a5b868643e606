/*
 * Stand-in for the Xiaomi push SDK's message-handling service (com.xiaomi.mipush.sdk), because
 * the Xiaomi push SDK is not served by Maven Central. The app enables and disables it with its
 * other push components; the stand-in hands messages over through PushMessageHandler, so this
 * service has no work of its own and offers no binding.
 */
package com.xiaomi.mipush.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MessageHandleService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
