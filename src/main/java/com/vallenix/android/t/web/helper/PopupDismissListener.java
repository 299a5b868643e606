/*
 * Handles clicks on the chooser popup's background and cancel button: it closes the popup, then
 * reports a cancelled upload through the helper's listener, cast to WebImagePicker.
 */
package com.vallenix.android.t.web.helper;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements View.OnClickListener {
    public final ExamPicHelper helper;
    public final PopupWindow popupWindow;

    @Override
    public final void onClick(View v) {
        this.popupWindow.dismiss();
        ((WebImagePicker) this.helper.listener).cancelUpload();
    }

    public PopupDismissListener(ExamPicHelper helper, PopupWindow popupWindow) {
        this.helper = helper;
        this.popupWindow = popupWindow;
    }
}
