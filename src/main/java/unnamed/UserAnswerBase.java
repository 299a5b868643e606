package unnamed;

import com.vallenix.android.t.data.Student;
import com.vallenix.android.t.data.homework.UserAnswerCollection;
import com.vallenix.android.t.data.homework.UserAnswerComment;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.zensazo.android.common.imgactivity.data.GalleryData;
import com.zensazo.android.common.media.play.MediaPlayService;
import com.zensazo.android.common.media.record.VoiceRecordService;

public abstract class UserAnswerBase extends PrefetchDataFragment<UserAnswerCollection> {
    public UserAnswerHost host;
    public int studentId;
    /**
     * A snapshot of the host's index, taken when data arrives; it is not kept in sync afterwards.
     */
    public int currentIndex;

    public final QuestionWithSolution getQuestion() {
        return host.getQuestionWithSolution();
    }

    public final Student getStudent() {
        // Can return null; onDataReady checks for that.
        return host.getStudentAt(arrayIndex);
    }

    @Override
    public final PrefetchDataFragment.PrefetchDataProvider<UserAnswerCollection> getProvider() {
        return host;
    }

    @Override
    public void onDataReady(UserAnswerCollection data) {
        // Also false when host is null, in which case both fields keep their previous values.
        if (host instanceof UserAnswerHost) {
            Student student = getStudent();
            if (student != null) {
                // If no student is found at arrayIndex, studentId keeps its earlier value.
                studentId = student.getStudentId();
            }
            currentIndex = host.getCurrentIndex();
        }
    }

    /**
     * The host is both the data provider for this fragment and its source of question, student and
     * media services.
     */
    public abstract static class UserAnswerHost
            extends PrefetchDataFragment.PrefetchDataProvider<UserAnswerCollection> {
        public abstract QuestionWithSolution getQuestionWithSolution();

        public abstract Student getStudentAt(int position);

        public abstract void setComment(int studentId, UserAnswerComment comment);

        public abstract int getCurrentIndex();

        public abstract void showGallery(GalleryData galleryData);

        public abstract VoiceRecordService getVoiceRecordService();

        public abstract MediaPlayService getMediaPlayService();

        public abstract void hidePosition(int position);

        public abstract void showPosition(int position);
    }
}
