/*
 * Handles taps on the correction popup's buttons. Each tap first refreshes the handler's
 * correction area with the current index, the two ends of the selection and the selected word. The
 * button id then picks the operation. Modify and insert-before move the handler to EDIT, show a
 * hint built from the word, focus the edit field and open the keyboard. Delete and
 * delete-modification record their operation and reset the handler to INIT.
 */
package com.zensazo.android.common.ubb.popup;

import android.view.View;

import com.zensazo.android.common.ubb.data.annotation.CorrectionArea;
import com.zensazo.android.common.ubb.view.UbbView;

import unnamed.ViewIds;
import unnamed.CommonUtils4;
import unnamed.TextLineRenderer;
import unnamed.UbbViewManager;

public final class CorrectionClickListener implements View.OnClickListener {

    public final CorrectionPopup owner;

    @Override
    public final void onClick(View v) {
        CorrectionPopup.CorrectionListener listener = owner.correctionListener;
        int id = v.getId();
        // The cast holds because the correction handler's constructor sets its HandlerListener as
        // this popup's correctionListener, so handler is the handler that owns the popup.
        UbbCorrectionHandler handler = ((UbbCorrectionHandler.HandlerListener) listener).handler;
        // reset() sets correctionArea to null, so the first tap after a reset starts a new area.
        // Later taps reuse the same area and overwrite its fields.
        if (handler.correctionArea == null) {
            handler.correctionArea = new CorrectionArea();
        }

        handler.correctionArea.setIndex(handler.correctionIndex);
        handler.correctionArea.setUpUbbPosition(handler.normalStyle.copy());
        handler.correctionArea.setDownUbbPosition(handler.pressedStyle.copy());
        // The source is the selected word, read from the view the popup was opened on.
        UbbView view = (UbbView) UbbViewManager.getInstance().primary;
        handler.correctionArea.setSource(CommonUtils4.findWordSpan((TextLineRenderer) view.getElementAt(handler.normalStyle),
                handler.normalStyle.copy(), handler.pressedStyle.copy()));

        CorrectionArea area = handler.correctionArea;
        int modifyId = ViewIds.ytkubb_btn_modify;
        // Both buttons share the EDIT path. Only the operation and the hint's format string
        // differ, and each is chosen by comparing id with modifyId.
        if (id == modifyId || id == ViewIds.ytkubb_btn_insert_before) {
            handler.setState(UbbCorrectionHandler.CorrectionHandlerState.EDIT);
            area.setOperation((id == modifyId ? CorrectionArea.CorrectOperation.REPLACE
                    : CorrectionArea.CorrectOperation.INSERT).getValue());
            CorrectionPopup popup = handler.contentView;
            String hint = String.format(id == modifyId ? "\u5c06%s\u6539\u6210"
                    : "\u5728%s\u4e4b\u524d\u6dfb\u52a0", area.getSource());
            popup.editLabel.setText(hint);
            popup.editBlank.requestFocus();
            CommonUtils4.showKeyboard(popup.getContext(), popup.editBlank);
        } else if (id == ViewIds.ytkubb_btn_delete) {
            // The operation must be set before reset(), because reset drops the handler's
            // reference to the area; only the local area still points to it afterwards.
            area.setOperation(CorrectionArea.CorrectOperation.DELETE.getValue());
            handler.reset();
        } else if (id == ViewIds.ytkubb_btn_delete_modification) {
            // Cancels the selected area and clears its target, then returns the handler to INIT.
            area.setOperation(CorrectionArea.CorrectOperation.CANCEL.getValue());
            area.setTarget("");
            handler.reset();
        }
    }

    public CorrectionClickListener(CorrectionPopup owner) {
        this.owner = owner;
    }
}
