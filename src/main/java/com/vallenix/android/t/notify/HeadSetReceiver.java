package com.vallenix.android.t.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the pages that play audio (a solution's, a student's answers) for
 * Intent.ACTION_HEADSET_PLUG: passes the headset's state (0 unplugged, 1 plugged) to listener.
 */
public class HeadSetReceiver extends BroadcastReceiver {

    public interface HeadSetListener {
        void onHeadsetPlug(int state);
    }

    public HeadSetListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && listener != null) {
            listener.onHeadsetPlug(intent.getIntExtra("state", 0));
        }
    }
}
