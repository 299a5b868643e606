/*
 * Focus delegate for an input cell on the password edit screen. It re-evaluates the submit state
 * each time the cell gains focus and ignores focus loss.
 */
package unnamed;

import com.vallenix.android.t.activity.setting.EditPasswordActivity;
import com.vallenix.android.t.ui.input.RichInputCell;

public final class PasswordCheckListener
        implements RichInputCell.FocusDelegate {
    public final EditPasswordActivity activity;

    public PasswordCheckListener(EditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            EditPasswordActivity.updateSubmitState(this.activity);
        }
    }
}
