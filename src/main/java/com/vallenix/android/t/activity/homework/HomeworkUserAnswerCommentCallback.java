/*
 * Runs once a teacher's answer comment upload finishes. On a successful upload it closes the
 * scratch panel, then finds the pager's current fragment and, if it is a CorrectFragment, passes
 * it the new comment. A failed upload changes nothing.
 */
package com.vallenix.android.t.activity.homework;

import androidx.fragment.app.Fragment;

import com.vallenix.android.t.data.homework.UserAnswerComment;

import unnamed.AnswerSyncManager;
import unnamed.CorrectFragment;

public final class HomeworkUserAnswerCommentCallback implements AnswerSyncManager.UploadCallback {
    public final HomeworkUserAnswerReportActivity.ScratchPanelCallback owner;
    public final UserAnswerComment comment;

    public HomeworkUserAnswerCommentCallback(HomeworkUserAnswerReportActivity.ScratchPanelCallback scratchPanelCallback, UserAnswerComment userAnswerComment) {
        this.owner = scratchPanelCallback;
        this.comment = userAnswerComment;
    }

    @Override
    public final void onUploaded(boolean z) {
        // A false result leaves the scratch panel open and the page untouched.
        if (z) {
            this.owner.activity.dismissScratchFragment();
            // Without a pager factory, or when the current index is -1, there is no page to look
            // up, so the update is skipped.
            if (!(this.owner.activity.pagerFactory == null || this.owner.activity.getCurrentPageIndex() == -1)) {
                Fragment fragment = this.owner.activity.pagerFactory.findCurrentFragment(this.owner.activity.viewPager);
                // Other fragment types on the current page do not receive the comment.
                if (fragment instanceof CorrectFragment) {
                    ((CorrectFragment) fragment).updateComment(this.comment);
                }
            }
        }
    }
}
