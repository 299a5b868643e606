package unnamed;

import com.vallenix.android.teacher.R;

/**
 * Asks before all messages are cleared; its button's DIALOG_BUTTON_CLICKED broadcast starts the
 * clearing.
 */
public class ClearMessagesConfirmDialog extends AlertDialogFragment {

    @Override
    public final String getTitle() {
        return getString(R.string.messages_clear_confirm);
    }

    @Override
    public final String getNegativeText() {
        return getString(R.string.messages_clear);
    }
}
