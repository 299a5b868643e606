package unnamed;

import com.vallenix.android.teacher.R;

/**
 * The progress box shown while a score or a form is being submitted.
 */
public class SubmittingDialog extends BaseTipDialog {

    @Override
    public String getMessage() {
        return getString(R.string.nps_submitting);
    }
}
