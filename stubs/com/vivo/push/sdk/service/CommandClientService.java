/*
 * Stand-in for the Vivo push SDK's command service (com.vivo.push.sdk.service), because the Vivo
 * push SDK is not served by Maven Central. It would take commands from the phone's push system,
 * which cannot be had; the app enables and disables it with its push receiver, and it offers no
 * binding.
 */
package com.vivo.push.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CommandClientService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
