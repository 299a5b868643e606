/*
 * Reacts to each outcome of publishing a homework from the reassign-later screen.
 * PublishHomeworkApi calls one hook per result. Success, not-found and precondition-failed each
 * show a message and close the activity. A conflict opens PublishedTimeDialog. Forbidden and
 * generic failure only show a toast and leave the screen open.
 */
package com.vallenix.android.t.activity.homework;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.teacher.R;

import unnamed.CommonUtils4;
import unnamed.LogUtils;
import unnamed.PublishHomeworkApi;

public final class HomeworkPreviewReassignLaterPublishCallback extends PublishHomeworkApi {
    public final HomeworkPreviewReassignLaterPublishActivity activity;

    public HomeworkPreviewReassignLaterPublishCallback(HomeworkPreviewReassignLaterPublishActivity homeworkPreviewReassignLaterPublishActivity, int i) {
        // The int is passed to PublishHomeworkApi unchanged.
        super(i);
        this.activity = homeworkPreviewReassignLaterPublishActivity;
    }

    @Override
    public final void onConflict() {
        // The activity stays open here, with the dialog shown on top of it.
        this.activity.pageDelegate.showDialog(HomeworkPreviewReassignLaterPublishActivity.PublishedTimeDialog.class);
    }

    @Override
    public final void onFailure(ApiException apiException) {
        // Logged through the base class's getActivity(), then a generic failure toast; the screen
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
        // A fixed text message is shown, then the screen closes, because there is nothing left to
        // publish.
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
