package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.vallenix.android.t.activity.setting.EditPasswordActivity;

/**
 * Re-evaluates whether the password form can be submitted after every edit of the fields it
 * watches.
 */
public final class SubmitStateTextWatcher implements TextWatcher {
    public final EditPasswordActivity activity;

    public SubmitStateTextWatcher(EditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        EditPasswordActivity.updateSubmitState(this.activity);
    }
}
