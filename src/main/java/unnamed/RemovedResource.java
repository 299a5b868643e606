package unnamed;

import com.vallenix.android.t.data.homework.UserAnswerComment;

import java.util.Iterator;

/**
 * Takes the voice piece with this resource id out of the comment's voices (a piece deleted from
 * the delete bubble); reports a change only when there was one.
 */
public final class RemovedResource implements VoiceRecordManager.CommentUpdater {
    public final String resourceId;

    public RemovedResource(String resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public final boolean applyTo(UserAnswerComment comment) {
        if (comment.getVoices() == null) {
            return false;
        }
        boolean removed = false;
        for (Iterator<UserAnswerComment.Voice> it = comment.getVoices().iterator(); it.hasNext(); ) {
            UserAnswerComment.Voice voice = it.next();
            if (voice != null && resourceId.equals(voice.getVoiceId())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}
