/*
 * Watches a password field. After every edit it recomputes the activity's agreed flag from the
 * full text, then refreshes the submit state. That order lets the refresh see the new flag. The
 * two callbacks that run before and during a change do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.vallenix.android.t.activity.setting.EditPasswordActivity;

//密码输入监听
public final class PasswordTextWatcher implements TextWatcher {
    public final EditPasswordActivity activity;

    public PasswordTextWatcher(EditPasswordActivity editPasswordActivity) {
        this.activity = editPasswordActivity;
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void afterTextChanged(Editable editable) {
        EditPasswordActivity editPasswordActivity = this.activity;
        // Validation always runs on the whole current text, not just the range that changed.
        editPasswordActivity.agreed = EditPasswordActivity.checkPasswordValid(editPasswordActivity, editable.toString());
        EditPasswordActivity.updateSubmitState(this.activity);
    }
}
