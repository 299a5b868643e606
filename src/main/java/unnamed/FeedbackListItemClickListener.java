/*
 * Opens the feedback detail screen for a tapped row of the feedback list. The clicked item is read
 * from the adapter as a UserFeedbackTopic, and its order id goes into the intent as the feedback
 * id extra before the list activity starts the detail activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zensazo.android.common.feedback.activity.FeedbackDetailActivity;
import com.zensazo.android.common.feedback.activity.FeedbackListActivity;
import com.zensazo.android.common.feedback.data.UserFeedbackTopic;

public final class FeedbackListItemClickListener implements AdapterView.OnItemClickListener {
    public final FeedbackListActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FeedbackListActivity feedbackListActivity = this.activity;
        // The adapter must hold UserFeedbackTopic items, or this cast throws.
        UserFeedbackTopic userFeedbackTopic = (UserFeedbackTopic) adapterView.getItemAtPosition(position);
        int defaultPosition = FeedbackListActivity.defaultPosition;
        long orderId = userFeedbackTopic.getOrderId();
        Intent intent = new Intent(feedbackListActivity, FeedbackDetailActivity.class);
        // The detail screen receives the topic's long order id under its feedback id key.
        intent.putExtra(FeedbackDetailActivity.extraFeedbackIdKey, orderId);
        feedbackListActivity.startActivity(intent);
    }

    public FeedbackListItemClickListener(FeedbackListActivity feedbackListActivity) {
        this.activity = feedbackListActivity;
    }
}
