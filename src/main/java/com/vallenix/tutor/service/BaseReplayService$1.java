/*
 * Checks the music stream volume once and toasts a request to turn the phone volume up when it
 * reads exactly zero.
 */
package com.vallenix.tutor.service;

import com.vallenix.tutor.live.engine.SpeakerManager;

import unnamed.ToastUtils;

final class BaseReplayService$1 implements Runnable {
    final BaseReplayService service;

    BaseReplayService$1(BaseReplayService service) {
        this.service = service;
    }

    public final void run() {
        int streamVolume;
        SpeakerManager speakerManager = service.speakerManager;
        // Stream 3 is the music stream. Without an audio manager the volume becomes -1, which
        // never matches 0, so no toast is shown.
        if (speakerManager.audioManager != null) {
            streamVolume = speakerManager.audioManager.getStreamVolume(3);
        } else {
            streamVolume = -1;
        }
        if (streamVolume == 0) {
            ToastUtils.show("当前声音过小，请调大手机音量");
        }
    }
}
