/*
 * Forwards a tap on the green button to the select popup's listener as a GREEN highlight choice;
 * the listener must be a UbbSelectHandler.PopupListener.
 */
package com.zensazo.android.common.ubb.popup;

import android.view.View;

public final class GreenColorClickListener implements View.OnClickListener {

    public final SelectPopup popup;

    public GreenColorClickListener(SelectPopup selectPopup) {
        popup = selectPopup;
    }

    @Override
    public final void onClick(View v) {
        ((UbbSelectHandler.PopupListener) popup.listener).onColorSelected(UbbSelectHandler.HighlightColor.GREEN);
    }
}
