/*
 * Bundles a user's answer report with its comment and a status code drawn from the STATUS_
 * constants. All three can be replaced through setters.
 */
package com.vallenix.android.t.data.homework;

import com.zensazo.android.common.data.BaseData;

public class UserAnswerCollection extends BaseData {

    public static int STATUS_CLEAN = 0;
    public static int STATUS_UPLOADING = 1;
    public static int STATUS_DIRTY = 2;

    private UserAnswerReport userAnswerReport;

    /**
     * Defaults to 0, which equals the initial value of STATUS_CLEAN, until setStatus is called.
     */
    private int status;

    private UserAnswerComment userAnswerComment;

    public int getStatus() {
        return status;
    }

    public UserAnswerComment getUserAnswerComment() {
        return userAnswerComment;
    }

    public UserAnswerReport getUserAnswerReport() {
        return userAnswerReport;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserAnswerComment(UserAnswerComment userAnswerComment) {
        this.userAnswerComment = userAnswerComment;
    }

    public void setUserAnswerReport(UserAnswerReport userAnswerReport) {
        this.userAnswerReport = userAnswerReport;
    }
}
