package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.t.activity.homework.HomeworkUserAnswerReportActivity;
import com.vallenix.android.t.api.homework.GetUserAnswerCommentApi;
import com.vallenix.android.t.api.homework.GetUserAnswerReportForStudentsApi;
import com.vallenix.android.t.data.homework.UserAnswerCollection;
import com.vallenix.android.t.data.homework.UserAnswerComment;
import com.vallenix.android.t.data.homework.UserAnswerReport;

import java.util.List;
import java.util.Map;

/**
 * The students' answers to one question of a homework, one UserAnswerCollection a student (the
 * answer report and the teacher's comment), fetched around the page in view; it also holds the
 * comment uploads' state: the upload waiting for the running one (pendingTask) and where the
 * uploads run (context, queue: the activity).
 */
public final class AnswerSyncManager extends PrefetchManager<UserAnswerCollection, HomeworkUserAnswerReportActivity> {

    /** Told when a comment upload (and any upload queued behind it) has ended. */
    public interface UploadCallback {
        void onUploaded(boolean success);
    }

    public final HomeworkUserAnswerReportActivity context;
    public final HomeworkUserAnswerReportActivity queue;
    public final int homeworkId;
    public final int questionId;
    /** The students in page order; the same list as the prefetcher's ids. */
    public List<Integer> studentIds;
    /** The collections in page order (null until fetched); the same list as the prefetcher's datas. */
    public List<UserAnswerCollection> collections;
    public AnswerUploadTask pendingTask;

    public AnswerSyncManager(HomeworkUserAnswerReportActivity activity, int homeworkId, int questionId,
                             int[] studentIds, UserAnswerCollection[] collections) {
        super(activity, studentIds, collections);
        this.context = activity;
        this.queue = activity;
        this.homeworkId = homeworkId;
        this.questionId = questionId;
        this.studentIds = this.ids;
        this.collections = this.datas;
    }

    @Override
    public final void onLoaded(UserAnswerCollection[] objects) {
        // restoreState may have replaced the lists.
        this.studentIds = this.ids;
        this.collections = this.datas;
    }

    /** Nothing is kept on the device between visits. */
    @Override
    public final UserAnswerCollection[] loadCached(int[] ids) {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final UserAnswerCollection[] fetchRemote(int[] studentIds) throws ApiException, RequestAbortedException {
        Map<Integer, UserAnswerReport> reports = (Map<Integer, UserAnswerReport>) new GetUserAnswerReportForStudentsApi(homeworkId, questionId, studentIds)
                .syncCall(context, false);
        Map<Integer, UserAnswerComment> comments;
        try {
            comments = (Map<Integer, UserAnswerComment>) new GetUserAnswerCommentApi(UserSession.getInstance().getUserIdOrThrow(), homeworkId,
                    questionId, studentIds).syncCall(context, false);
        } catch (Exception e) {
            throw e instanceof ApiException ? (ApiException) e : new ApiException(e);
        }
        UserAnswerCollection[] result = new UserAnswerCollection[studentIds.length];
        for (int i = 0; i < studentIds.length; i++) {
            UserAnswerReport report = reports != null ? reports.get(studentIds[i]) : null;
            if (report == null) {
                continue;
            }
            UserAnswerCollection collection = new UserAnswerCollection();
            collection.setUserAnswerReport(report);
            collection.setUserAnswerComment(comments != null ? comments.get(studentIds[i]) : null);
            result[i] = collection;
        }
        return result;
    }
}
