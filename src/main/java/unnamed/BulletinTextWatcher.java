/*
 * Enables the right button of an EditGroupBulletinActivity's title bar as soon as the bulletin
 * text changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.vallenix.android.t.activity.group.EditGroupBulletinActivity;

public final class BulletinTextWatcher implements TextWatcher {
    public final EditGroupBulletinActivity activity;

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public BulletinTextWatcher(EditGroupBulletinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Every change enables the button, even one that leaves the text empty or as it was, and
        // nothing here disables it again.
        EditGroupBulletinActivity.getTitleBar(this.activity).setRightEnabled(true);
    }
}
