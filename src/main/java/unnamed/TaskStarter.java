/*
 * Starts the next page load of the homework list when the list asks for more, reading the cursor
 * saved on the fragment.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.Objects;

public final class TaskStarter implements LoadMoreListener {
    public final HomeworkListLoadTask task;

    @Override
    public final void onLoadMore() {
        HomeworkListFragment fragment = task.fragment;
        long cursorId = fragment.lastCursorId;
        int cursorIndex = fragment.lastCursorIndex;
        Objects.requireNonNull(fragment);
        // A new task is created for each load because an AsyncTask runs only once. It goes to the
        // shared thread pool, so loads can run in parallel.
        new HomeworkListLoadTask(fragment, cursorId, cursorIndex).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public TaskStarter(HomeworkListLoadTask homeworkListLoadTask) {
        this.task = homeworkListLoadTask;
    }
}
