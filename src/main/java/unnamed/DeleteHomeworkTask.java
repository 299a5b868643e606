/*
 * Sends the delete request for the homework whose report is open and tells the user the outcome by
 * toast: success closes the report, while a forbidden reply or any other failure leaves it open.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.homework.HomeworkReportActivity;
import com.vallenix.android.teacher.R;

/**
 * Deletes the homework whose report is open (the report's delete confirmation); on success the
 * report closes.
 */
public final class DeleteHomeworkTask extends HomeworkDeleteApi {
    public final HomeworkReportActivity activity;

    public DeleteHomeworkTask(HomeworkReportActivity activity, String homeworkId) {
        super(homeworkId);
        this.activity = activity;
    }

    @Override
    public final void onForbidden() {
        CommonUtils4.showToastResStyled(R.string.not_authenticated, false);
    }

    @Override
    public final void onSuccess(Object data) {
        CommonUtils4.showToastResStyled(R.string.homework_group_deleted, true);
        // Finishing the activity closes the report, whose homework is now gone.
        activity.finish();
    }

    @Override
    public final void onFailed(ApiException e) {
        // The failure is logged under the activity before the user sees the toast.
        LogUtils.logException(activity, e);
        CommonUtils4.showToastResStyled(R.string.homework_group_delete_failed, false);
    }
}
