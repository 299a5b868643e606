/*
 * Opens the retry dialog for an audio item. The item is recorded as the panel's selectedItem,
 * which reloadSelectedItem acts on. An "upload" flag is passed, true when the item holds upload
 * data, and RetryAction uses it to choose its title. The context must be a YtkActivity.
 */
package com.vallenix.android.t.ui.audio;

import android.os.Bundle;
import android.view.View;

import com.zensazo.android.common.base.activity.YtkActivity;

public final class ReuploadClickListener implements View.OnClickListener {
    public final AudioRecordItemView item;
    public ReuploadClickListener(AudioRecordItemView item) {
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
        owner.selectedItem = itemView;
        Bundle bundle = new Bundle();
        bundle.putBoolean("upload", itemView.uploadData != null);
        ((YtkActivity) owner.getContext()).pageDelegate.getOrAddFragmentWithArgs(VoiceCommentPanel.RetryAction.class, bundle);
    }
}
