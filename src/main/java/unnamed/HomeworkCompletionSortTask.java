/*
 * Sorts the activity's current list off the main thread behind a loading dialog, then dismisses
 * the dialog and refreshes the list. The list and the sort settings are read directly from the
 * activity's fields.
 */
package unnamed;

import android.os.AsyncTask;

import com.vallenix.android.t.activity.homework.HomeworkCompletionListActivity;

import java.util.Collections;

public final class HomeworkCompletionSortTask extends AsyncTask<Void, Void, Void> {

    public final HomeworkCompletionListActivity activity;

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        activity.contextDelegate.showDialog(LoadingDialog.class);
    }

    @Override
    public final Void doInBackground(Void... params) {
        // Tab 0 uses the comparator chosen by sortMode only when that mode is in range. Tab 1 uses
        // a comparator created lazily and kept on the activity. Any other case leaves the order
        // unchanged but still refreshes the list.
        if (activity.sortMode < activity.getComparators().length && activity.selectedTab == 0) {
            Collections.sort(activity.currentList, activity.getComparators()[activity.sortMode]);
        } else if (activity.selectedTab == 1) {
            if (activity.sortListener == null) {
                activity.sortListener = new HomeworkCompletionComparator(activity);
            }
            Collections.sort(activity.currentList, activity.sortListener);
        }

        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);
        activity.contextDelegate.dismissDialog(LoadingDialog.class);
        HomeworkCompletionListActivity.refreshList(activity);
    }

    public HomeworkCompletionSortTask(HomeworkCompletionListActivity activity) {
        this.activity = activity;
    }
}
