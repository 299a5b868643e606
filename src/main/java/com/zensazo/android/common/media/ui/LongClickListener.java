/*
 * Forwards a long press on a voice item to the item's delegate.
 */
package com.zensazo.android.common.media.ui;

import android.view.View;

/**
 * 长按操作
 */
public final class LongClickListener implements View.OnLongClickListener {

    public final VoiceRecordItemView view;

    public LongClickListener(VoiceRecordItemView view) {
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Returning false without a delegate leaves the press unconsumed; returning true keeps a
        // click from following the long press.
        if (view.delegate == null) {
            return false;
        }
        view.delegate.onLongClick();
        return true;
    }
}
