/*
 * A bound service base: the subclass supplies the binder handed to clients, and the service takes
 * over audio routing for its lifetime. onCreate builds the binder, saves the current audio mode,
 * forces normal mode and the speakerphone on, and follows headset plug events through a
 * SpeakerManager. onDestroy undoes each of these steps. The manager's started flag keeps the setup
 * from running twice, and one second after creation a posted check warns about zero volume.
 */
package com.vallenix.tutor.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.vallenix.tutor.live.engine.SpeakerManager;
import com.vallenix.tutor.live.engine.SpeakerManager$HeadsetReceiver;

import unnamed.LogUtils;
import unnamed.ReplayBinder;

public abstract class BaseReplayService<IUserData> extends Service {
    private ReplayBinder<IUserData> binder;
    SpeakerManager speakerManager;

    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    protected abstract ReplayBinder<IUserData> createBinder();

    public void onCreate() {
        super.onCreate();
        // The binder is built first so that onBind, which only returns this field, has it ready.
        this.binder = createBinder();
        this.speakerManager = new SpeakerManager(this);
        SpeakerManager manager = this.speakerManager;
        // Remember the current audio mode, switch to normal mode and follow headset plug events.
        if (!manager.started) {
            // -2 marks that no mode is saved, so the mode from before this service is captured
            // only once and onDestroy can put it back.
            if (manager.savedAudioMode == -2) {
                manager.savedAudioMode = manager.audioManager.getMode();
            }
            try {
                manager.audioManager.setMode(0);
            } catch (SecurityException e) {
                LogUtils.log(manager, "set audio mode failed: " + e.getMessage());
            }
            if (!manager.audioManager.isSpeakerphoneOn()) {
                manager.turnOnSpeakerphone();
            }
            if (manager.headsetReceiver == null) {
                manager.headsetReceiver = new SpeakerManager$HeadsetReceiver(manager, (byte) 0);
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.HEADSET_PLUG");
                // Headset plug is a sticky broadcast, so registering returns the last intent and
                // the current headset state is applied at once instead of waiting for the next
                // plug event.
                Intent intent = manager.context.registerReceiver(manager.headsetReceiver, filter);
                if (intent != null) {
                    manager.onHeadsetStateChanged(intent.getIntExtra("state", -1));
                }
            }
            manager.started = true;
        }
        new Handler().postDelayed(new BaseReplayService$1(this), 1000);
    }

    public void onDestroy() {
        if (this.speakerManager != null) {
            SpeakerManager manager = this.speakerManager;
            // Stop listening for headset events and restore the saved speakerphone state and audio mode.
            if (manager.headsetReceiver != null) {
                manager.context.unregisterReceiver(manager.headsetReceiver);
                manager.headsetReceiver = null;
            }
            // -1 means no saved speakerphone state. Resetting it after the restore keeps a later
            // pass from restoring again.
            if (manager.savedSpeakerphoneState != -1) {
                manager.audioManager.setSpeakerphoneOn(manager.savedSpeakerphoneState == 1);
                manager.savedSpeakerphoneState = -1;
            }
            if (manager.savedAudioMode != -2) {
                try {
                    manager.audioManager.setMode(manager.savedAudioMode);
                } catch (SecurityException e) {
                    LogUtils.log(manager, "set audio mode failed: " + e.getMessage());
                }
            }
            manager.started = false;
        }
        super.onDestroy();
    }
}
