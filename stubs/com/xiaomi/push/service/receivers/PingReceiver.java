/*
 * Stand-in for the Xiaomi push SDK's keep-alive receiver (com.xiaomi.push.service.receivers),
 * because the Xiaomi push SDK is not served by Maven Central. It would ping Xiaomi's push cloud,
 * which cannot be had; the app enables and disables it with its other push components.
 */
package com.xiaomi.push.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // no cloud connection to ping
    }
}
