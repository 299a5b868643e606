/*
 * Adds one voice entry to a UserAnswerComment's voice list, built from resourceMeta's resource id
 * and the duration of callback.media.
 */
package unnamed;

import com.vallenix.android.t.data.addon.ResourceMeta;
import com.vallenix.android.t.data.homework.UserAnswerComment;

import java.util.ArrayList;

public final class VoiceCommentAdder
        implements VoiceRecordManager.CommentUpdater {
    public final VoiceRecordManager.UploadCallback callback;
    public final ResourceMeta resourceMeta;

    public VoiceCommentAdder(VoiceRecordManager.UploadCallback callback, ResourceMeta resourceMeta) {
        this.callback = callback;
        this.resourceMeta = resourceMeta;
    }

    @Override
    public final boolean applyTo(UserAnswerComment comment) {
        UserAnswerComment.Voice voice = new UserAnswerComment.Voice();
        voice.setVoiceId(resourceMeta.getResourceId());
        voice.setDuration(callback.media.getDuration());
        // A missing list is created first. Each call appends another entry with no duplicate
        // check, and the result is always true.
        if (comment.getVoices() == null) {
            comment.setVoices(new ArrayList<UserAnswerComment.Voice>());
        }
        comment.getVoices().add(voice);
        return true;
    }
}
