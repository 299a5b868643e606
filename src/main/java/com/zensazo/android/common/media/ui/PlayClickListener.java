/*
 * Forwards a tap on a voice bubble to the item's delegate as a play request, and does nothing
 * while no delegate is set.
 */
package com.zensazo.android.common.media.ui;

import android.view.View;

/**
 * 声音播放点击事件
 */
public final class PlayClickListener implements View.OnClickListener {

    public final VoiceRecordItemView view;

    public PlayClickListener(VoiceRecordItemView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (view.delegate != null) {
            view.delegate.onPlayClick();
        }
    }
}
