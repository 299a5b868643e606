/*
 * Forwards a long press on an audio item to the item's delegate. The press counts as handled only
 * when a delegate is set; with none, the view falls back to its default long-press handling.
 */
package com.vallenix.android.t.ui.audio;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final AudioRecordItemView item;

    public ItemLongClickListener(AudioRecordItemView item) {
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        AudioRecordItemView itemView = item;
        AudioRecordItemView.Delegate audioItemDelegate = itemView.delegate;
        if (audioItemDelegate != null) {
            audioItemDelegate.onItemLongClick(itemView);
            return true;
        }
        return false;
    }
}
