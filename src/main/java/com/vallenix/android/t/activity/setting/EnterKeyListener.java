package com.vallenix.android.t.activity.setting;

import android.view.KeyEvent;
import android.view.View;

/**
 * Consumes the key-up of the search and enter keys.
 */
public final class EnterKeyListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Key-down events and all other keys return false, so the EditText still handles them.
        if (keyEvent.getAction() != 1 || (i != 84 && i != 66)) {
            return false;
        }
        return true;
    }
}
