/*
 * Shows a group's homework history as a paged list grouped by DateSections, with a header that
 * names the section of the remembered row. The group arrives as JSON, is stored in UniPrefStore on
 * create and is re-read from there on every resume. Each resume also clears the list and reloads
 * from cursor 0. Each page from HomeworkListApi is appended to homeworkList, the cursor moves to
 * the last item's id, and showHomeworks flattens all sections into the adapter. Item clicks, swipe
 * deletion, scrolling, loading more and retrying after an error are handled by listener objects
 * that are given this activity.
 */
package com.vallenix.android.t.activity.group;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.Group;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.ui.EmptyTipView;
import com.vallenix.android.t.ui.ReloadTipView;
import com.vallenix.android.t.ui.group.HomeworkExerciseListItem;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.BackBar;

import java.util.List;

import unnamed.FrogLogger2;
import unnamed.BaseListAdapter;
import unnamed.DateSections;
import unnamed.ExerciseListClickListener;
import unnamed.ExerciseListScrollListener;
import unnamed.HomeworkListApi;
import unnamed.JsonUtils;
import unnamed.ListFooterHelper;
import unnamed.LogUtils;
import unnamed.NamedValue;
import unnamed.SwipeDeleteMenuCreator;
import unnamed.ViewId;

public class ExerciseListActivity extends BaseActivity {
    @ViewId(R.id.title_bar)
    private BackBar titleBar;
    @ViewId(R.id.homework_list)
    private ListViewWithLoadMore homeworkListView;
    @ViewId(R.id.empty_tip)
    private EmptyTipView emptyTipView;
    @ViewId(R.id.api_error_tip)
    private ReloadTipView apiErrorTip;
    @ViewId(R.id.section)
    private TextView sectionView;
    @ViewId(R.id.section_container)
    private View sectionContainer;

    public Group group;
    /**
     * Id of the last homework received, sent as the cursor for the next page; 0 means start from
     * the first page.
     */
    public int nextCursor = 0;
    public HomeworkAdapter homeworkAdapter;
    /**
     * Holds every page received since the last reset; the adapter is refilled from its flattened
     * form.
     */
    public DateSections<Homework> homeworkList = new DateSections<Homework>();
    /**
     * Row whose name fills the section header; it starts at -1, which updateSectionTitle ignores.
     */
    public int selectedIndex = -1;

    @Override
    public void onBackPressed() {
        FrogLogger2.getInstance().logClick("History", "back");
        super.onBackPressed();
    }

    public void loadHomeworkPage(final int cursor) {
        // Marks the list as loading; both callbacks clear the flag.
        homeworkListView.setLoading(true);
        HomeworkListApi api = new HomeworkListApi(String.valueOf(group.getId()), cursor) {
            @Override
            public void onSuccess(List<Homework> homeworkList) {
                homeworkListView.setLoading(false);

                if (homeworkList.size() > 0) {
                    // The next request continues after this page's last id; an empty page leaves
                    // the cursor unchanged.
                    nextCursor = homeworkList.get(homeworkList.size() - 1).getId();
                }

                // A page with fewer than 15 items is the last one
                if (homeworkList.size() < 15) {
                    homeworkListView.removeLoadMoreView();
                } else if (homeworkAdapter.getDataCount() == 0) {
                    homeworkListView.setOnLoadMoreListener(new ExerciseListLoadMoreListener(ExerciseListActivity.this));
                }

                // Appends to the sections before redrawing, so earlier pages stay visible.
                ExerciseListActivity.this.homeworkList.addItems(homeworkList);
                ExerciseListActivity.showHomeworks(ExerciseListActivity.this);
            }

            @Override
            public void onError(ApiException e) {
                LogUtils.logException(ExerciseListActivity.this, e);
                homeworkListView.setLoading(false);
                // Errors replace the whole list with the reload tip.
                ExerciseListActivity.showLoadError(ExerciseListActivity.this);
            }
        };
        api.execute(this);
    }

    public static void showLoadError(ExerciseListActivity activity) {
        // Reset so a retry starts from the first page; sections already loaded are kept.
        activity.nextCursor = 0;
        activity.apiErrorTip.setVisibility(View.VISIBLE);
        activity.homeworkListView.setVisibility(View.GONE);
        activity.emptyTipView.setVisibility(View.GONE);
    }

    public static void showHomeworks(ExerciseListActivity activity) {
        activity.apiErrorTip.setVisibility(View.GONE);
        // Flattens all sections into one row list; whether it is empty decides between the empty
        // tip and the list.
        List<NamedValue<Homework>> items = activity.homeworkList.flatten();
        if (items.isEmpty()) {
            activity.emptyTipView.setVisibility(View.VISIBLE);
            // The empty state shows the no-homework string and the empty homework icon.
            activity.emptyTipView.setTip(activity.getString(R.string.homework_group_nohomework), "", R.drawable.icon_homework_empty, null);
            activity.homeworkListView.setVisibility(View.GONE);
            // The header hides too, since there is no row to name.
            activity.sectionContainer.setVisibility(View.GONE);
        } else {
            activity.emptyTipView.setVisibility(View.GONE);
            activity.homeworkListView.setVisibility(View.VISIBLE);
            activity.sectionContainer.setVisibility(View.VISIBLE);
            activity.homeworkAdapter.setItems(items);
            activity.homeworkAdapter.notifyDataSetChanged();
            // Re-applies the header for the remembered row after the data changed.
            activity.updateSectionTitle(activity.selectedIndex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            String groupJson = getIntent().getStringExtra("group");
            group = JsonUtils.fromJson(groupJson, Group.class);
            // Stores the group so onResume can fetch the current copy by id.
            UniPrefStore.getInstance().saveGroup(group);
        } catch (Exception e) {
            // Missing or unparseable group JSON closes the screen.
            finish();
            return;
        }

        homeworkListView.setOnScrollListener(new ExerciseListScrollListener(this));

        homeworkAdapter = new HomeworkAdapter(this);
        homeworkListView.setAdapter(homeworkAdapter);
        homeworkListView.setOnItemClickListener(new ExerciseListItemClickListener(this));
        SwipeDeleteMenuCreator menuCreator = new SwipeDeleteMenuCreator(this);
        homeworkListView.setMenuCreator(menuCreator);
        homeworkListView.setOnMenuItemClickListener(new ExerciseListSwipeMenuListener(this));
        homeworkListView.setSwipeMenuListViewDelegate(new ExerciseListSwipeEnabledChecker(this));

        apiErrorTip.setOnClickListener(new ExerciseListClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the group from the store on each resume, so a name changed there shows in the
        // title.
        group = UniPrefStore.getInstance().getGroupById(group.getId());
        titleBar.setTitle(group.getName());

        // Full reset before reloading, so earlier pages are not appended a second time.
        homeworkList.clear();
        nextCursor = 0;
        // The header stays hidden until showHomeworks finds rows.
        sectionContainer.setVisibility(View.GONE);

        loadHomeworkPage(0);
    }

    public void updateSectionTitle(int firstVisibleItem) {
        // The bounds check skips -1 and any position at or beyond the data count.
        if (firstVisibleItem >= 0 && firstVisibleItem < homeworkAdapter.getDataCount()) {
            // Each flattened row's name is the header text.
            NamedValue<Homework> item = (NamedValue<Homework>) homeworkAdapter.getItem(firstVisibleItem);
            sectionView.setText(item.name);
        }
    }

    public static ListViewWithLoadMore getHomeworkListView(ExerciseListActivity activity) {
        return activity.homeworkListView;
    }

    @Override
    public String getPageName() {
        return "History";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_exercise_list;
    }

    public final class HomeworkAdapter extends BaseListAdapter<NamedValue<Homework>> {

        @Override
        public int getViewId() {
            return R.id.adapter_homework_exercise;
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            // Rows are built in code from the adapter's context, so inflater and parent go unused.
            HomeworkExerciseListItem item = new HomeworkExerciseListItem(context);
            return item;
        }

        @Override
        public void bindView(int position, View itemView) {
            NamedValue<Homework> item = (NamedValue<Homework>) getItem(position);
            HomeworkExerciseListItem exerciseListItem = (HomeworkExerciseListItem) itemView;
            // Null rows are left unbound.
            if (item != null) {
                exerciseListItem.bindItem(item, false);
                View dividerView = exerciseListItem.getDividerView();
                // Hides the divider under the last row.
                ListFooterHelper.setInvisibleIfLast(dividerView, position, this);
            }
        }

        public HomeworkAdapter(Context context) {
            super(context);
        }
    }

}
