/*
 * Comment updater that moves an answer comment to a fixed status and keeps the fragment's marked
 * students in step.
 */
package unnamed;

import com.vallenix.android.t.data.homework.UserAnswerComment;

public final class StatusChangeListener implements VoiceRecordManager.CommentUpdater {
    public final CorrectFragmentCallback callback;
    public final int status;

    public StatusChangeListener(CorrectFragmentCallback correctFragmentCallback, int i) {
        this.callback = correctFragmentCallback;
        this.status = i;
    }

    @Override
    public final boolean applyTo(UserAnswerComment userAnswerComment) {
        // Returns false to signal no change when the status already matches.
        if (this.status == userAnswerComment.getStatus()) {
            return false;
        }
        // Leaving the fragment's target status unmarks the student, and any other change marks
        // them. With target 2, comment status 2 and new status 1, the student is unmarked.
        if (userAnswerComment.getStatus() == this.callback.this$0.targetStatus.intValue()) {
            CorrectFragment fragment = this.callback.this$0;
            fragment.host.unmarkStudent(fragment.getStudent().getStudentId());
        } else {
            CorrectFragment fragment = this.callback.this$0;
            fragment.host.markStudent(fragment.getStudent().getStudentId());
        }
        userAnswerComment.setStatus(this.status);
        return true;
    }
}
