/*
 * Select-popup callback that ignores both dismiss and action; loadPage installs it on the select
 * handler.
 */
package com.vallenix.android.t.activity.solution;

import com.zensazo.android.common.ubb.popup.UbbSelectHandler;

public final class UbbSelectCallback implements UbbSelectHandler.SelectPopupCallback {
    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onAction() {
    }
}
