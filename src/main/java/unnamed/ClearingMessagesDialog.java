package unnamed;

import com.vallenix.android.teacher.R;

/**
 * The progress box shown while all messages are being cleared.
 */
public class ClearingMessagesDialog extends BaseTipDialog {

    @Override
    public String getMessage() {
        return getString(R.string.messages_clearing);
    }
}
