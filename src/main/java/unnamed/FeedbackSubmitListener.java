package unnamed;

import com.zensazo.android.common.feedback.activity.FeedbackDetailActivity;
import com.zensazo.android.common.ui.button.BottomSingleButton;

/**
 * Opens feedback submission for the detail activity's current feedbackId when its single bottom
 * button is clicked, passing true as the flag.
 */
public final class FeedbackSubmitListener implements BottomSingleButton.OnButtonClickListener {
    public final FeedbackDetailActivity activity;

    public FeedbackSubmitListener(FeedbackDetailActivity feedbackDetailActivity) {
        this.activity = feedbackDetailActivity;
    }

    @Override
    public final void onButtonClick() {
        CommonUtils4.openFeedbackSubmit(this.activity, true, this.activity.feedbackId);
    }
}
