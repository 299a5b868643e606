package unnamed;

import com.vallenix.android.teacher.R;

/**
 * The progress box shown while a message is being deleted.
 */
public class DeletingMessageDialog extends BaseTipDialog {

    @Override
    public String getMessage() {
        return getString(R.string.messages_deleting);
    }
}
