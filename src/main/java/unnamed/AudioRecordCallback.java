/*
 * Forwards a voice comment panel's audio item events to CorrectFragment: added items and the
 * player go through the fragment, and a long press opens a delete dialog placed over the pressed
 * item.
 */
package unnamed;

import android.os.Bundle;

import com.vallenix.android.t.ui.audio.AudioRecordItemView;
import com.vallenix.android.t.ui.audio.VoiceCommentPanel;

public final class AudioRecordCallback extends VoiceCommentPanel.AudioItemDelegate {
    public final CorrectFragment host;

    public AudioRecordCallback(CorrectFragment host, VoiceCommentPanel panel) {
        // AudioItemDelegate is an inner class of VoiceCommentPanel, so Java needs the enclosing
        // panel instance to construct it.
        panel.super();

        this.host = host;
    }

    @Override
    public final void onItemAdded(AudioRecordItemView view) {
        CorrectFragment.handleAudioItemAdded(host, view);
    }

    @Override
    public final VideoPlayerControl getPlayer() {
        return host.getPlayerControl();
    }

    @Override
    public final void onItemLongClick(AudioRecordItemView view) {
        float panelY = CorrectFragment.getPanelContainer(host).getY();
        float listY = view.getY();
        int offset = CorrectFragment.getScrollView(host).getScrollY();
        // Item y plus the panel's y, minus the scroll offset, plus Dimens.offsetY; e.g. 40 + 500 -
        // 100 gives 440 before the offset.
        float y = panelY + listY - offset + Dimens.offsetY;
        float x = view.getX();
        int width = view.getMeasuredWidth();
        String url = view.getUrl();
        Bundle bundle = new Bundle();
        bundle.putFloat("position_x", x);
        bundle.putFloat("position_y", y);
        bundle.putInt("width", width);
        bundle.putString("url", url);
        DeleteAudioPieceDialogFragment fragment = host.getYtkActivity().pageDelegate.showDialog(
                DeleteAudioPieceDialogFragment.class, bundle);
        fragment.listener = host.deleteCallback;
    }
}
