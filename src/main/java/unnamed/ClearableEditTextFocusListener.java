/*
 * Focus listener that passes each focus change of the view it is attached to, with the new focus
 * state, to ClearableEditText.setClearIconVisible for the held edit text.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.vallenix.android.t.ui.input.ClearableEditText;

public final class ClearableEditTextFocusListener implements View.OnFocusChangeListener {

    public final ClearableEditText editText;

    public ClearableEditTextFocusListener(ClearableEditText view) {
        this.editText = view;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        ClearableEditText.setClearIconVisible(this.editText, (EditText) v, hasFocus);
    }
}
