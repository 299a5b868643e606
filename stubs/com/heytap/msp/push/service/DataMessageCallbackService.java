/*
 * Stand-in for the Oppo (HeyTap) push SDK's data-message service (com.heytap.msp.push.service),
 * because the HeyTap push SDK is not served by Maven Central. The push system starts the app's
 * subclass (declared in the manifest) with a data message; onStartCommand unpacks it and calls
 * processMessage. HeytapPushManager.deliver sends a message this way.
 */
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service implements IDataMessageCallBackService {
    public static final String EXTRA_CONTENT = "heytap_content";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_CONTENT)) {
            processMessage(getApplicationContext(), new DataMessage(intent.getStringExtra(EXTRA_CONTENT)));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void processMessage(Context context, DataMessage message) {
    }
}
