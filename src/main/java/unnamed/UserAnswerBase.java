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
        return host.getQuestion();
    }

    public final Student getStudent() {
        // Can return null; onDataReady checks for that.
        return host.getStudent(arrayIndex);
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
        // The loading cover that PrefetchDataFragment put over the page goes with the data.
        if (view != null && view.findViewById(com.vallenix.android.teacher.R.id.ytkprogress_view) != null) {
            view.findViewById(com.vallenix.android.teacher.R.id.ytkprogress_view).setVisibility(android.view.View.GONE);
        }
        showSolution(data);
    }

    /**
     * Shows the student's answer (and the teacher's comment) once the page's data is there.
     */
    public void showSolution(UserAnswerCollection collection) {
    }

    /**
     * The host is both the data provider for this fragment and its source of question, student and
     * media services.
     */
    public abstract static class UserAnswerHost
            extends PrefetchDataFragment.PrefetchDataProvider<UserAnswerCollection> {
        public abstract QuestionWithSolution getQuestion();

        public abstract Student getStudent(int position);

        public abstract int getStudentCount();

        /** Saves the comment on the answer of the student at this page. */
        public abstract void submitComment(int position, UserAnswerComment comment);

        @Override
        public abstract int getCurrentIndex();

        /** Opens the scratch panel over the photo answer the gallery shows. */
        public abstract void openScratchEditor(GalleryData galleryData);

        public abstract VoiceRecordService getVoiceRecordService();

        public abstract MediaPlayService getMediaPlayService();

        /** The student's grading no longer fits the list the page came from. */
        public abstract void markStudent(int studentId);

        public abstract void unmarkStudent(int studentId);

        public abstract void setCurrentPage(int position);

        /** Students whose answers are still being fetched. */
        public abstract int getPageCount();

        public abstract boolean isScrolling();

        public abstract void scheduleSelect(int position);

        public abstract void selectPage(int position);

        public abstract void setLoading(boolean loading);

        public abstract Object getCollection(int position);

        // ---- the pager's data, as the pages (PrefetchDataFragment) ask for it

        @Override
        public final UserAnswerCollection getData(int index) {
            return (UserAnswerCollection) getCollection(index);
        }

        @Override
        public final void requestLoad(int index) {
            setCurrentPage(index);
        }

        @Override
        public final void notifyRendered(int index) {
            scheduleSelect(index);
        }

        @Override
        public final int getPendingCount() {
            return getPageCount();
        }

        @Override
        public final void setPaused(boolean paused) {
            setLoading(paused);
        }

        @Override
        public final boolean hasMore() {
            return getCurrentIndex() + 1 < getStudentCount();
        }

        /** A fetch already sent is not taken back; the pages it no longer serves ignore it. */
        @Override
        public final void cancelLoad(int index) {
        }
    }
}
