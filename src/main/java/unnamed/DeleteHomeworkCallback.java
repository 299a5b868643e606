/*
 * Request callback for deleting one homework: shows a styled toast for each outcome, logs failures
 * under the request's log tag, and on success removes the homework from the fragment's store and
 * refreshes its list.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.teacher.R;

public final class DeleteHomeworkCallback extends HomeworkDeleteApi {
    public final HomeworkListFragment owner;
    public final Homework val$homework;

    public DeleteHomeworkCallback(HomeworkListFragment owner, String url, final Homework val$homework) {
        super(url);
        this.owner = owner;
        this.val$homework = val$homework;
    }

    @Override
    public final void onForbidden() {
        CommonUtils4.showToastResStyled(R.string.not_authenticated, false);
    }

    @Override
    public final void onFailure(final ApiException ex) {
        LogUtils.logException(this.getLogTag(), ex);
        CommonUtils4.showToastResStyled(R.string.homework_group_delete_failed, false);
    }

    @Override
    public final void onSuccess(final Object o) {
        CommonUtils4.showToastResStyled(R.string.homework_group_deleted, true);
        final HomeworkListFragment fragment = this.owner;
        // Removal comes before the refresh so the redrawn list no longer shows the deleted
        // homework.
        fragment.homeworkStore.removeItem(this.val$homework);
        HomeworkListFragment.refreshListView(this.owner);
    }
}
