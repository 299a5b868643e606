/*
 * Copies the selection on tap: shows a toast, puts the popup's line buffers joined with newlines
 * on the clipboard, dismisses the popup and posts a highlight.ubbview event.
 */
package com.zensazo.android.common.ubb.popup;

import android.view.View;

import unnamed.CommonUtils4;
import unnamed.EventBus;

public final class HighlightCopyClickListener implements View.OnClickListener {

    public final SelectPopup popup;

    public HighlightCopyClickListener(SelectPopup selectPopup) {
        popup = selectPopup;
    }

    @Override
    public final void onClick(View v) {
        CommonUtils4.showToastText("已复制到剪切板");
        popup.clipboard.setText(SelectPopup.joinLines(popup.textBuilders));
        ((UbbSelectHandler.PopupListener) popup.listener).dismiss();
        EventBus.getInstance().post("highlight.ubbview", null);
    }
}
