/*
 * Configures a dialog that says an update is needed. The title, message and one negative button
 * come from string resources, no positive button text is given, and the dialog cannot be
 * cancelled.
 */
package unnamed;

import com.vallenix.android.teacher.R;

public class NeedUpdateDialogConfig extends AlertDialogFragment {
    @Override
    public final String getTitle() {
        return getString(R.string.need_update_dialog_title);
    }

    @Override
    public final String getDesc() {
        return getString(R.string.need_update_dialog_message);
    }

    @Override
    public final String getNegativeText() {
        return getString(R.string.need_update_dialog_ok);
    }

    @Override
    public final String getPositiveText() {
        return null;
    }

    @Override
    public final boolean isCancelableDialog() {
        return false;
    }
}
