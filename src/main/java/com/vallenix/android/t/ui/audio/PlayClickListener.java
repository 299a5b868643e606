/*
 * Toggles playback of an audio item when it is tapped. Both the item's delegate and the panel's
 * player are cast, so the delegate must be the panel's AudioItemDelegate and the player a
 * MediaPlayService. The panel's playingItem records which item owns the player. Its
 * playbackListener is installed so that pause and completion mark that item stopped.
 */
package com.vallenix.android.t.ui.audio;

import android.view.View;
import android.widget.MediaController;

import com.zensazo.android.common.media.play.MediaPlayService;

import java.io.IOException;

import unnamed.LogUtils;

public final class PlayClickListener implements View.OnClickListener {
    public final AudioRecordItemView item;
    public PlayClickListener(AudioRecordItemView item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        AudioRecordItemView itemView = item;
        AudioRecordItemView.Delegate audioItemDelegate = itemView.delegate;
        if (audioItemDelegate == null) {
            return;
        }
        VoiceCommentPanel owner = ((VoiceCommentPanel.AudioItemDelegate) audioItemDelegate).owner;
        if (owner.delegate == null) {
            return;
        }
        MediaController.MediaPlayerControl player = owner.delegate.getPlayer();
        if (player == null) {
            return;
        }

        // Play unless the item is busy, or it is the item that is already playing
        boolean needPlay = false;
        // This is decided before pausing because pause flips isPlaying. Tapping the item already
        // playing therefore only pauses it, while tapping another item pauses the current one and
        // starts this one.
        if (!itemView.isLoading() && !itemView.isFailed()
                && ((itemView != owner.playingItem) || (!player.isPlaying()))) {
            needPlay = true;
        }

        if (player.isPlaying()) {
            player.pause();
        }
        String path = itemView.getUrl();
        if (needPlay) {
            owner.playingItem = itemView;
            itemView.onPlayStart();
            ((MediaPlayService) player).playerListener = owner.playbackListener;
            try {
                ((MediaPlayService) player).prepareLocal(path);
            } catch (IOException e) {
                // On a load failure, the item just marked as playing is reverted to its stopped
                // state.
                LogUtils.logException(owner, e);
                if (owner.playingItem != null) {
                    owner.playingItem.onPlayStop();
                }
            }
        }
    }
}
