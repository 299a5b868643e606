package unnamed;

import android.os.AsyncTask;

/**
 * Loads the next page of the homework tab from the cursor of the last page (the publish time and
 * id of its last homework).
 */
public final class HomeworkLoadMoreListener implements LoadMoreListener {
    public final HomeworkListLoadTask task;

    public HomeworkLoadMoreListener(HomeworkListLoadTask task) {
        this.task = task;
    }

    @Override
    public final void onLoadMore() {
        HomeworkListFragment fragment = task.fragment;
        new HomeworkListLoadTask(fragment, fragment.lastCursorId, fragment.lastCursorIndex)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
