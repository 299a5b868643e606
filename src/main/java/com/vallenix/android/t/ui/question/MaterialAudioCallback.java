/*
 * Allows audio to auto-play only when the wrapper has a media panel delegate and that delegate's
 * network check returns true; a null delegate means no auto-play.
 */
package com.vallenix.android.t.ui.question;

public final class MaterialAudioCallback implements AudioView.Delegate {

    public final MaterialWrapper wrapper;

    public MaterialAudioCallback(MaterialWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final boolean canAutoPlay() {
        return wrapper.mediaPanelDelegate != null
                && wrapper.mediaPanelDelegate.checkNetwork();
    }
}
