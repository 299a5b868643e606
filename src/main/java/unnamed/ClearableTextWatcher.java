/*
 * Text watcher that shows the edit text's clear icon on the right only while the field has text
 * and focus; the before-change and on-change callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.vallenix.android.t.ui.input.ClearableEditText;

public final class ClearableTextWatcher implements TextWatcher {
    public final ClearableEditText editText;

    public ClearableTextWatcher(ClearableEditText clearableEditText) {
        this.editText = clearableEditText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Hiding the icon passes 0 for all four sides, so any other compound drawable on the field
        // is removed as well.
        if (editable.length() <= 0 || !this.editText.hasFocus()) {
            this.editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            this.editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, this.editText.clearIconRes, 0);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
