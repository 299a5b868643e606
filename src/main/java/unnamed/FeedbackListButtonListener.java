/*
 * Click handler for the feedback list's bottom button. Each click opens feedback submission from
 * the held activity, passing the fixed arguments false and 0L.
 */
package unnamed;

import com.zensazo.android.common.feedback.activity.FeedbackListActivity;
import com.zensazo.android.common.ui.button.BottomSingleButton;

public final class FeedbackListButtonListener implements BottomSingleButton.OnButtonClickListener {
    public final FeedbackListActivity activity;

    public FeedbackListButtonListener(FeedbackListActivity feedbackListActivity) {
        this.activity = feedbackListActivity;
    }

    @Override
    public final void onButtonClick() {
        CommonUtils4.openFeedbackSubmit(this.activity, false, 0L);
    }
}
