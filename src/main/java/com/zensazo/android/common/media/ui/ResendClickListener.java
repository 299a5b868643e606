/*
 * Forwards a tap on a voice item's failed-send marker to the item's delegate as a resend request,
 * and ignores it when no delegate is set.
 */
package com.zensazo.android.common.media.ui;

import android.view.View;

/**
 * 重发事件
 */
public final class ResendClickListener implements View.OnClickListener {

    public final VoiceRecordItemView view;

    public ResendClickListener(VoiceRecordItemView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (view.delegate != null) {
            view.delegate.onResendClick();
        }
    }
}
