/*
 * Uploads one answer comment and keeps the status of its answer collection in step: clean on
 * success, dirty on failure. When it finishes, it either starts the sync manager's pending upload
 * on the manager's queue and marks the collection uploading, or reports the outcome to the
 * callback.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.data.homework.UserAnswerCollection;
import com.vallenix.android.t.data.homework.UserAnswerComment;

public final class AnswerUploadTask extends PutUserAnswerCommentApi {
    public final AnswerSyncManager syncManager;

    public final UserAnswerCollection collection;

    public final AnswerSyncManager.UploadCallback callback;

    /**
     * Stays false unless onSucceeded runs before onFinished reads it.
     */
    public boolean succeeded = false;

    public AnswerUploadTask(AnswerSyncManager syncManager, int exerciseId, int questionId, int
            answerId, UserAnswerComment answerComment, UserAnswerCollection collection, AnswerSyncManager
                                    .UploadCallback callback) {
        super(exerciseId, questionId, answerId, answerComment);
        this.syncManager = syncManager;
        this.collection = collection;
        this.callback = callback;
    }

    @Override
    public final void onSucceeded(Object result) {
        collection.setStatus(UserAnswerCollection.STATUS_CLEAN);
        this.succeeded = true;
    }

    @Override
    public final void onFinished() {
        super.onFinished();
        // A queued follow-up takes priority: it is started and then cleared, and the callback is
        // not invoked for this upload.
        if (syncManager.pendingTask != null) {
            syncManager.pendingTask.execute(syncManager.queue);
            collection.setStatus(UserAnswerCollection.STATUS_UPLOADING);
            syncManager.pendingTask = null;
        } else if (callback != null) {
            callback.onUploaded(this.succeeded);
        }
    }

    @Override
    public final void onFailed(ApiException e) {
        super.onFailed(e);
        collection.setStatus(UserAnswerCollection.STATUS_DIRTY);
    }
}
