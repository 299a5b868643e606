/*
 * Allows audio to auto-play only when the panel has a media panel delegate and its network check
 * returns true; otherwise it returns false.
 */
package com.vallenix.android.t.ui.question;

public final class PanelAudioCallback implements AudioView.Delegate {

    public final QuestionPanel panel;

    public PanelAudioCallback(QuestionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean canAutoPlay() {
        return panel.mediaPanelDelegate != null
                && panel.mediaPanelDelegate.checkNetwork();
    }
}
