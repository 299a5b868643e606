/*
 * Gathers each feedback comment attachment delivered through a successful callback into a list
 * supplied by the caller.
 */
package unnamed;

import com.zensazo.android.common.feedback.data.UserFeedbackComment;

import java.util.List;

/**
 * 反馈附件采集器
 */
public final class AttachmentCollector extends ResultCallback2<UserFeedbackComment.UserFeedbackCommentAttachment> {
    public final List attachments;

    /**
     * Keeps the caller's list itself, so every added attachment shows up in that list.
     */
    public AttachmentCollector(List list) {
        attachments = list;
    }

    @Override
    public void onSuccess(UserFeedbackComment.UserFeedbackCommentAttachment o) {
        UserFeedbackComment.UserFeedbackCommentAttachment attachment = (UserFeedbackComment.UserFeedbackCommentAttachment) o;
        attachments.add(attachment);
    }
}
