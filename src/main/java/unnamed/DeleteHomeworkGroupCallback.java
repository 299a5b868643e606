/*
 * Handles the result of a homework delete request for an exercise list. Success shows a toast,
 * removes the homework from the list and redraws it; forbidden and failed outcomes only show a
 * toast, and failure also logs the exception.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.group.ExerciseListActivity;
import com.vallenix.android.t.activity.group.ExerciseListSwipeMenuListener;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.teacher.R;

public final class DeleteHomeworkGroupCallback extends HomeworkDeleteApi {
    /**
     * Listener whose activity field holds the exercise list activity that owns homeworkList.
     */
    public final ExerciseListSwipeMenuListener activity;
    public final Homework homework;

    public DeleteHomeworkGroupCallback(ExerciseListSwipeMenuListener activity, String subjectPrefix, Homework homework) {
        super(subjectPrefix);
        this.activity = activity;
        this.homework = homework;
    }

    @Override
    public final void onForbidden() {
        CommonUtils4.showToastResStyled(R.string.not_authenticated, false);
    }

    @Override
    public final void onSuccess(Object data) {
        CommonUtils4.showToastResStyled(R.string.homework_group_deleted, true);
        // Removal comes before showHomeworks so the redrawn list no longer holds the deleted
        // homework.
        activity.activity.homeworkList.removeItem(homework);
        ExerciseListActivity.showHomeworks(activity.activity);
    }

    @Override
    public final void onFailed(ApiException e) {
        LogUtils.logException(getActivity(), e);
        CommonUtils4.showToastResStyled(R.string.homework_group_delete_failed, false);
    }
}
