package unnamed;

import com.zensazo.android.common.feedback.data.UserFeedbackTopic;
import com.zensazo.android.common.feedback.storage.FeedbackStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of creating a feedback order: the new topic goes to the head of the cached topic list,
 * the list being ordered newest first (see FeedbackStore.updateTopicFromOrder).
 */
public final class FeedbackCreateCallback extends ResultCallback2<UserFeedbackTopic> {
    @Override
    public final void onSuccess(UserFeedbackTopic topic) {
        List<UserFeedbackTopic> topicList = FeedbackStore.getInstance().getTopicList();
        if (topicList == null) {
            topicList = new ArrayList<>();
        }
        topicList.add(0, topic);
        FeedbackStore.getInstance().saveTopicList(topicList);
    }
}
