/*
 * Scroll listener for the recent-homework list. On each scroll callback, it compares the first
 * visible row with the activity's selectedIndex. Only when that row changes does it store the new
 * index and call updateSectionView. Scroll-state changes are ignored.
 */
package unnamed;

import android.widget.AbsListView;

import com.vallenix.android.t.activity.group.StudentRecentHomeworkListActivity;

public final class ScrollPositionListener implements AbsListView.OnScrollListener {

    public final StudentRecentHomeworkListActivity activity;

    public ScrollPositionListener(StudentRecentHomeworkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem != activity.selectedIndex) {
            activity.selectedIndex = firstVisibleItem;
            StudentRecentHomeworkListActivity.updateSectionView(activity, activity.selectedIndex);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
