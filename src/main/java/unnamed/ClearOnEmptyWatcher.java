/*
 * Clears the watched text on an edit made while the login fragment holds a non-blank
 * savedPassword, then nulls savedPassword so later edits are kept.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.vallenix.android.t.activity.portal.PasswordLoginFragment;

public final class ClearOnEmptyWatcher implements TextWatcher {
    public final PasswordLoginFragment activity;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public ClearOnEmptyWatcher(PasswordLoginFragment passwordLoginFragment) {
        this.activity = passwordLoginFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The whole text is cleared, not just the new characters, so typing over a saved password
        // starts from empty.
        if (CommonUtils4.isNotBlank(this.activity.savedPassword)) {
            editable.clear();
            this.activity.savedPassword = null;
        }
    }
}
