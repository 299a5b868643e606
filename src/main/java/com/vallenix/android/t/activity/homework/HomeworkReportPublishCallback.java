/*
 * Reacts to each publish outcome for HomeworkReportActivity. PublishHomeworkApi invokes one hook
 * per result. Success, not-found and precondition-failed show a message and close the activity. A
 * conflict shows the PublishTimeProvider dialog. Forbidden and generic failure only show a toast.
 */
package com.vallenix.android.t.activity.homework;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.teacher.R;

import unnamed.CommonUtils4;
import unnamed.LogUtils;
import unnamed.PublishHomeworkApi;

public final class HomeworkReportPublishCallback extends PublishHomeworkApi {
    public final HomeworkReportActivity activity;

    public HomeworkReportPublishCallback(HomeworkReportActivity homeworkReportActivity, int i) {
        super(i);
        this.activity = homeworkReportActivity;
    }

    @Override
    public final void onConflict() {
        // The activity is not finished here; the dialog opens over it.
        this.activity.pageDelegate.showDialog(HomeworkReportActivity.PublishTimeProvider.class);
    }

    @Override
    public final void onFailure(ApiException apiException) {
        // The exception is logged first, then a generic failure toast is shown while the screen
        // stays open.
        LogUtils.logException(getActivity(), apiException);
        CommonUtils4.showToastResStyled(R.string.homework_group_publish_failed, false);
    }

    @Override
    public final void onForbidden() {
        CommonUtils4.showToastResStyled(R.string.not_authenticated, false);
    }

    @Override
    public final void onNotFound() {
        // Both a missing homework and a failed precondition close the report screen after showing
        // fixed text.
        CommonUtils4.showStyledText("\u4f5c\u4e1a\u4e0d\u5b58\u5728", false);
        this.activity.finish();
    }

    @Override
    public final void onPreconditionFailed() {
        CommonUtils4.showStyledText("\u53d1\u5e03\u5931\u8d25，作业群已解散", false);
        this.activity.finish();
    }

    @Override
    public final void onSuccess(Object obj) {
        CommonUtils4.showToastResStyled(R.string.homework_group_published, true);
        this.activity.finish();
    }
}
