/*
 * Deletes the highlight that the handler reports as selected, then runs the popup callback,
 * dismisses the popup and posts a highlight event. When no area is selected, the tap does nothing
 * and the popup stays open.
 */
package com.zensazo.android.common.ubb.popup;

import android.view.View;

import com.zensazo.android.common.ubb.data.annotation.HighlightArea;

public final class HighlightRemoveClickListener implements View.OnClickListener {

    public final SelectPopup popup;

    public HighlightRemoveClickListener(SelectPopup selectPopup) {
        popup = selectPopup;
    }

    @Override
    public final void onClick(View v) {
        UbbSelectHandler.PopupListener listener = (UbbSelectHandler.PopupListener) popup.listener;
        HighlightArea highlightArea = listener.selectHandler.getSelectedArea();

        if (highlightArea != null) {
            listener.selectHandler.highlightAreas.delete(highlightArea);
            listener.selectHandler.popupCallback.onAction();
            listener.dismiss();
            UbbSelectHandler.postHighlightEvent(listener.selectHandler);
        }
    }
}
