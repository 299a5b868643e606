/*
 * Loads one page of homework for a group in the background and applies it to a
 * HomeworkListFragment on the UI thread. The group list is fetched and saved only when the
 * preferences lack it. After a good load, the task records a paging cursor from the last item and
 * decides whether more pages exist. It then merges the page with locally cached drafts by time and
 * refreshes the list; a failure shows a load error instead.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.t.data.DraftHomework;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.datasource.UniPrefStore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public final class HomeworkListLoadTask extends AsyncTask<Void, Void, Boolean> {

    public final HomeworkListFragment fragment;
    public final long groupId;
    public List<Homework> homeworks;
    public final int pageSize;

    @Override
    public final Boolean doInBackground(Void... unused) {
        // Any exception from either API call is logged and reported as false. homeworks is then
        // left unset, and onPostExecute does not read it.
        try {
            if (!UniPrefStore.getInstance().getUserPrefs().contains("group.list")) {
                List homeworkGroups = (List) new HomeworkGroupListApi().execute((Navigable) fragment.getActivity(), true);
                UniPrefStore.getInstance().saveGroupList(homeworkGroups);
            }
            homeworks = (List<Homework>) new HomeworkListApi(this.groupId, this.pageSize).execute((Navigable) fragment.getActivity(), true);
            return true;
        } catch (Exception e) {
            LogUtils.logException(fragment, e);
            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // All UI work is skipped if the fragment was detached while the task ran.
        if (fragment.getActivity() != null) {
            HomeworkListFragment.getHomeworkListView(fragment).setLoading(false);
            final PtrClassicFrameLayout ptr = fragment.mPtrFrame;
            // The pull-to-refresh animation is ended one second later rather than at once.
            ptr.postDelayed(new RefreshCompleteRunnable(ptr), 1000L);

            if (success) {
                ListViewWithLoadMore listViewWithLoadMore = HomeworkListFragment.getHomeworkListView(fragment);
                listViewWithLoadMore.loadMoreEnabled = true;
                boolean noMore = false;
                // The cursor comes from the last item: its publish time becomes lastCursorId and
                // its id lastCursorIndex. An empty page keeps the previous cursor.
                if (homeworks.size() > 0) {
                    Homework lastHomework = homeworks.get(homeworks.size() - 1);
                    fragment.lastCursorId = lastHomework.getPublishTime();
                    fragment.lastCursorIndex = lastHomework.getId();
                }
                if (homeworks.size() < 15) { // a short page means there is nothing more to load
                    listViewWithLoadMore.removeLoadMoreView();
                    // The 82 dp footer spacer is created once and reused on later loads.
                    if (fragment.footerView == null) {
                        fragment.footerView = new LinearLayout(fragment.getActivity());
                        fragment.footerView.setLayoutParams(new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(82.0F)));
                    }
                    HomeworkListFragment.getHomeworkListView(fragment).addFooterView(fragment.footerView);
                    noMore = true;

                } else if (fragment.homeworkAdapter.getCount() == 0) {
                    // With a full page and an adapter that still holds nothing, the load-more
                    // listener is installed here.
                    HomeworkListFragment.getHomeworkListView(fragment).setOnLoadMoreListener(
                            new HomeworkLoadMoreListener(this));

                }

                if (CommonUtils3.isCollectionEmpty(fragment.cachedHomeworks)) {
                    // With no cached drafts, the page is added as it is.
                    fragment.homeworkStore.addItems(homeworks);
                } else {
                    // Merge loaded homeworks with cached drafts
                    ArrayList allHomeworks = new ArrayList<>();
                    // This merges the two lists by taking from their heads and removing items from
                    // both. A draft goes first when the homework's publish time is earlier than
                    // the draft's create time. For example, publish times 300 and 200 with one
                    // draft at 250 give homework 300, draft 250, homework 200.
                    while (!CommonUtils3.isCollectionEmpty(homeworks)
                            && !CommonUtils3.isCollectionEmpty(fragment.cachedHomeworks)) {
                        Homework homework = homeworks.get(0);
                        DraftHomework draftHomework = (DraftHomework) fragment.cachedHomeworks.get(0);

                        if (homework.getPublishTime() < draftHomework.getCreateTime()) {
                            allHomeworks.add(draftHomework);
                            fragment.cachedHomeworks.remove(0);
                            continue;
                        }

                        allHomeworks.add(homework);
                        homeworks.remove(0);
                    }

                    if (!CommonUtils3.isCollectionEmpty(homeworks)) {
                        allHomeworks.addAll(homeworks);
                    }

                    // Leftover drafts are added only when no more pages follow; otherwise they
                    // stay cached so a later page can merge them in the right place.
                    if (noMore && !CommonUtils3.isCollectionEmpty(fragment.cachedHomeworks)) {
                        allHomeworks.addAll(fragment.cachedHomeworks);
                        fragment.cachedHomeworks.clear();
                    }
                    fragment.homeworkStore.addItems(allHomeworks);
                }

                HomeworkListFragment.refreshListView(fragment);

            } else {
                HomeworkListFragment.showLoadError(fragment);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        HomeworkListFragment.getHomeworkListView(fragment).setLoading(true);
    }

    public HomeworkListLoadTask(HomeworkListFragment fragment, long groupId, int pageSize) {
        super();
        this.fragment = fragment;
        this.groupId = groupId;
        this.pageSize = pageSize;
    }
}
