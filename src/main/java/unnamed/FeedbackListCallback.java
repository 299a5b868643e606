package unnamed;

import android.content.Intent;

import com.vallenix.android.t.UniApplication;
import com.zensazo.android.common.feedback.data.UserFeedbackTopic;
import com.zensazo.android.common.feedback.storage.FeedbackStore;

import java.util.List;

/**
 * Refreshes the user's feedback topics in the background (the settings tab asks on every show):
 * the list is cached in FeedbackStore, the new-reply flag is set when any topic has a reply not
 * yet read, and "sync.new.feedback" tells the screens that show its red dot. showError says
 * whether a failure is shown to the user; the tab asks quietly.
 */
public final class FeedbackListCallback extends ResultCallback2<List<UserFeedbackTopic>> {

    public final boolean showError;

    public FeedbackListCallback(boolean showError) {
        this.showError = showError;
    }

    @Override
    public final void onSuccess(List<UserFeedbackTopic> topics) {
        boolean hasNew = false;
        if (topics != null) {
            FeedbackStore.getInstance().saveTopicList(topics);
            for (UserFeedbackTopic topic : topics) {
                if (topic != null && topic.isHasNew()) {
                    hasNew = true;
                    break;
                }
            }
        }
        FeedbackStore.getInstance().setHasNewFeedback(hasNew);
        LocalBroadcast.getInstance(UniApplication.getInstance()).sendBroadcast(new Intent("sync.new.feedback"));
    }

    @Override
    public final void onError(Throwable e) {
        if (this.showError) {
            CommonUtils4.showToastRes(StringResources.feedback_network_failed);
        }
    }
}
