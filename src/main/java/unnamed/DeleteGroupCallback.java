/*
 * Handles the outcome of deleting the homework group with the given id. Failure and forbidden
 * replies show an error toast and leave the screen open, while success shows a confirmation toast
 * and closes the owning activity.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.homework.HomeworkPreviewReassignLaterPublishActivity;
import com.vallenix.android.teacher.R;

public final class DeleteGroupCallback extends HomeworkDeleteApi {
    public final HomeworkPreviewReassignLaterPublishActivity activity;

    public DeleteGroupCallback(HomeworkPreviewReassignLaterPublishActivity activity, String id) {
        super(id);
        this.activity = activity;
    }

    @Override
    public final void onFailure(ApiException e) {
        LogUtils.printExceptionStackTrace(getLogTag(), e);
        // Both error toasts pass false and the success toast passes true as the style flag.
        CommonUtils4.showToastResStyled(R.string.homework_group_delete_failed, false);
    }

    @Override
    public final void onForbidden() {
        CommonUtils4.showToastResStyled(R.string.not_authenticated, false);
    }

    @Override
    public final void onSuccess(Object o) {
        CommonUtils4.showToastResStyled(R.string.homework_group_deleted, true);
        activity.finish();
    }
}
