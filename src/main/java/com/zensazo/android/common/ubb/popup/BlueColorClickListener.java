/*
 * Forwards a tap on the blue button to the select popup's listener as a BLUE highlight choice; the
 * listener must be a UbbSelectHandler.PopupListener, or the cast throws.
 */
package com.zensazo.android.common.ubb.popup;

import android.view.View;

public final class BlueColorClickListener implements View.OnClickListener {

    public final SelectPopup popup;

    public BlueColorClickListener(SelectPopup selectPopup) {
        popup = selectPopup;
    }

    @Override
    public final void onClick(View v) {
        ((UbbSelectHandler.PopupListener) popup.listener).onColorSelected(UbbSelectHandler.HighlightColor.BLUE);
    }
}
