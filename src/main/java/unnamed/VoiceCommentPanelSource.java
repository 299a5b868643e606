/*
 * Audio item delegate of a VoiceCommentPanel that supplies the player control from the host's
 * media panel delegate, or null while the host has none.
 */
package unnamed;

import com.vallenix.android.t.ui.audio.VoiceCommentPanel;

public final class VoiceCommentPanelSource extends VoiceCommentPanel.AudioItemDelegate {
    public final VoiceCommentHost host;

    @Override
    public final VideoPlayerControl getPlayerControl() {
        MediaPanelDelegate delegate = host.mediaPanelDelegate;
        if (delegate == null) {
            return null;
        }
        return delegate.getControl();
    }

    public VoiceCommentPanelSource(VoiceCommentHost host, VoiceCommentPanel panel) {
        // AudioItemDelegate is an inner class of VoiceCommentPanel, so it must be bound to the
        // panel instance through panel.super().
        panel.super();
        this.host = host;
    }
}
