/*
 * Shows the teacher's homework list in date sections, with pull-to-refresh, paged loading,
 * swipe-to-delete and a section header that follows scrolling. reloadHomeworks resets
 * homeworkStore and the paging cursor, then starts HomeworkListLoadTask with that cursor. The
 * static refreshListView rebuilds the adapter from homeworkStore.flatten() and switches between
 * the list and the empty tip. The static showLoadError switches to the error tip or stops paging.
 * A pull, an "update.homework" broadcast, and some visibility changes all lead back to
 * reloadHomeworks. The same adapter, store and cursor fields are shared by the listeners, the load
 * task and those static helpers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.t.activity.homework.HomeworkPreviewReassignDraftActivity;
import com.vallenix.android.t.activity.homework.HomeworkPreviewReassignLaterPublishActivity;
import com.vallenix.android.t.activity.homework.HomeworkReportActivity;
import com.vallenix.android.t.activity.homework.HomeworkTypeActivity;
import com.vallenix.android.t.data.DraftHomework;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.data.frog.HomeworkEndStatusFrogData;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.ui.EmptyTipView;
import com.vallenix.android.t.ui.ReloadTipView;
import com.vallenix.android.t.ui.group.HomeworkExerciseListItem;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.TitleBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeworkListFragment extends BaseFragment2 {

    public static final int DEFAULT_POSITION = 0;

    @ViewId(R.id.title_bar)
    private TitleBar titleBar;

    @ViewId(R.id.rotate_header_list_view_frame)
    public PtrClassicFrameLayout mPtrFrame;

    @ViewId(R.id.homework_list)
    private ListViewWithLoadMore homeworkListView;

    public HomeworkAdapter homeworkAdapter;

    @ViewId(R.id.section)
    private TextView sectionView;

    @ViewId(R.id.section_container)
    private View sectionContainer;

    @ViewId(R.id.api_error_tip)
    private ReloadTipView apiErrorTip;

    @ViewId(R.id.empty_tip)
    private EmptyTipView emptyTipView;

    @ViewId(R.id.arrange)
    private ImageView arrangeBtn;

    /**
     * The paging cursor handed to HomeworkListLoadTask; reloadHomeworks and showLoadError reset it
     * to 0, and the error tip's retry reuses its current value.
     */
    public long lastCursorId = 0L;

    public int lastCursorIndex = 0;

    public DateSections<Homework> homeworkStore = new DateSections<Homework>();

    public LinearLayout footerView;

    /**
     * Raw list of draft homeworks, re-read from UniPrefStore on every reload.
     */
    public ArrayList cachedHomeworks;

    /**
     * Starts at INVALID_POSITION, so the first onScroll always differs and sets the section
     * header.
     */
    public int firstVisibleItem = AdapterView.INVALID_POSITION;

    public EmptyTipView.EmptyTipDelegate emptyTipListener = new EmptyTipView.EmptyTipDelegate() {

        @Override
        public void onAction() {
            FrogLogger2.getInstance().logClick("Homework", "exploreLibrary");
            ActivityUtils.startAssignPickQuestions(HomeworkListFragment.this.getActivity(), 0);
        }
    };

    @Override
    public BroadcastRegistry buildReceiverFilter() {
        BroadcastRegistry filter = super.buildReceiverFilter();
        filter.addReceiver("update.homework", this);
        return filter;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_homework_list, container, false);
    }

    @Override
    public void initViews() {
        FrogLogger2.getInstance().logEvent("Homework", "enter");
        // A pull that passes the refresh threshold reloads the whole list from the first page.
        RefreshHandler ptrHandler = new RefreshHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadHomeworks();
            }
        };
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(ptrHandler);
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.disableWhenHorizontalMove(true);

        homeworkListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItemIndex, int visibleCount,
                    int totalCount) {
                // The header is redrawn only when the top row changes, not on every scroll frame.
                if (firstVisibleItemIndex != firstVisibleItem) {
                    firstVisibleItem = firstVisibleItemIndex;
                    updateSectionHeader(firstVisibleItem);
                }
            }
        });

        homeworkAdapter = new HomeworkAdapter(getActivity());
        homeworkListView.setAdapter(homeworkAdapter);
        homeworkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // for not header and footer views
                boolean isItemView = position >= homeworkAdapter.getHeaderCount()
                        && position <= homeworkAdapter.getHeaderCount() + homeworkAdapter.getDataCount() - 1;
                if (!isItemView) {
                    return;
                }
                @SuppressWarnings("unchecked")
                NamedValue<Homework> item = (NamedValue<Homework>) homeworkAdapter.getItem(position);
                // Flagged entries are not opened, and the same flag also blocks swipe and delete
                // below.
                if (item.flag) {
                    return;
                }
                // for other item views
                final Homework homework = item.value;
                FrogLogger2.getInstance().logData(
                        new HomeworkEndStatusFrogData(homework.getEndStatus(),
                                new String[]{"/click", "Homework", "click"}));
                // Entries with type 1 and status 0 open a preview screen. A DraftHomework passes
                // only its draft id; any other entry passes its JSON to the later-publish screen.
                // Everything else opens the report screen with the JSON.
                if (homework.getType() == 1 &&
                        homework.getStatus() == 0) {
                    if (homework instanceof DraftHomework) {
                        Activity activity = getActivity();
                        long draftId = ((DraftHomework) homework).getDraftId();
                        Intent intent = new Intent(activity, HomeworkPreviewReassignDraftActivity.class);
                        intent.putExtra("homework_id", draftId);
                        activity.startActivity(intent);
                    } else {
                        Activity activity = getActivity();
                        Intent intent = new Intent(activity, HomeworkPreviewReassignLaterPublishActivity.class);
                        intent.putExtra("homework", homework.writeJson());
                        activity.startActivity(intent);
                    }
                } else {
                    Activity activity = getActivity();
                    Intent intent = new Intent(activity, HomeworkReportActivity.class);
                    intent.putExtra("homework", homework.writeJson());
                    activity.startActivity(intent);
                }
            }
        });
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The menu holds this one item, so menu index 0 below always means delete.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.background = getResources().getDrawable(R.color.bg_swipe_delete);
                deleteItem.width = getResources().getDimensionPixelSize(R.dimen.swipe_menu_width);
                deleteItem.title = "删除";
                deleteItem.titleSize = 18;
                deleteItem.titleColor =
                        getResources().getColor(R.color.text_swipe_delete_title);
                menu.addMenuItem(deleteItem);
            }
        };
        homeworkListView.setMenuCreator(creator);
        // set MenuItemClickListener
        homeworkListView.setOnMenuItemClickListener(
                new SwipeMenuListView.b() {
                    @Override
                    public void a(int pos, int index) {
                        if (index == 0) {
                            @SuppressWarnings("unchecked")
                            NamedValue<Homework> item = (NamedValue<Homework>) homeworkAdapter
                                    .getItem(pos);
                            if (item.flag) {
                                return;
                            }
                            FrogLogger2.getInstance().logClick("Homework", "delete");
                            final Homework homework = item.value;
                            // An entry without a group is treated as a local draft and must be a
                            // DraftHomework, or the cast throws. It is removed from DraftStore and
                            // homeworkStore and redrawn at once, with no server call. Grouped
                            // entries go to DeleteHomeworkCallback.
                            if (homework.getGroup() == null) {
                                DraftStore.getInstance().deleteDraft(
                                        ((DraftHomework) homework).getDraftId());
                                homeworkStore.removeItem(homework);
                                CommonUtils4.showToastResStyled(
                                        R.string.homework_group_deleted, true);
                                refreshListView(HomeworkListFragment.this);
                            } else {
                                new DeleteHomeworkCallback(HomeworkListFragment.this, String.valueOf(homework.getId()),
                                        homework).call(requireYtkActivity());
                            }
                        }
                    }
                }
        );

        // set SwipeEnable listener
        homeworkListView.setSwipeMenuListViewDelegate(
                new SwipeMenuListView.d() {
                    @Override
                    public boolean a(int itemPosition) {
                        // Swiping is refused for an empty list, for positions outside the data
                        // range, and for flagged entries.
                        if (homeworkAdapter.getDataCount() == 0 || itemPosition < 0 ||
                                itemPosition >= homeworkAdapter.getDataCount()) {
                            return false;
                        }
                        @SuppressWarnings("unchecked")
                        NamedValue<Homework> item = (NamedValue<Homework>) homeworkAdapter
                                .getItem(itemPosition);
                        return !item.flag;
                    }
                }
        );

        // set SwipeListener
        homeworkListView.setOnSwipeListener(
                new SwipeMenuListView.c() {
                }
        );

        apiErrorTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries from the saved cursor instead of restarting, so pages already loaded are
                // kept.
                new HomeworkListLoadTask(HomeworkListFragment.this, lastCursorId, lastCursorIndex)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        emptyTipView.setDelegate(emptyTipListener);

        arrangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled only while startActivity runs and is enabled again
                // straight after.
                v.setEnabled(false);
                FrogLogger2.getInstance().logClick("Homework", "publish");
                Activity activity = getActivity();
                activity.startActivity(new Intent(activity, HomeworkTypeActivity.class));
                v.setEnabled(true);
            }
        });
        InstanceProvider.getInstance();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        // A reload runs when the fragment becomes hidden, or when it becomes visible with no data
        // loaded.
        if (!visible || homeworkAdapter.getDataCount() == 0) {
            reloadHomeworks();
        }

        if (visible) {
            FrogLogger2.getInstance().logEvent("Homework", "enter");
        }
    }

    public void reloadHomeworks() {
        // The store and cursor are cleared before the task starts, so the task always begins from
        // the first page. Any footer is removed, and the list scrolls back to the top.
        cachedHomeworks = (ArrayList) UniPrefStore.getInstance().getDraftHomeworks();
        homeworkStore.clear();
        lastCursorId = 0L;
        lastCursorIndex = 0;
        sectionContainer.setVisibility(View.GONE);

        if (footerView != null) {
            homeworkListView.removeFooterView(footerView);
        }
        homeworkListView.smoothScrollToPosition(0);
        new HomeworkListLoadTask(HomeworkListFragment.this, lastCursorId, lastCursorIndex)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    public void updateSectionHeader(int firstVisibleItemIndex) {
        // Indices outside the data range leave the header text unchanged, so INVALID_POSITION (-1)
        // does nothing.
        if (firstVisibleItemIndex >= 0 && firstVisibleItemIndex < homeworkAdapter.getDataCount()) {
            @SuppressWarnings("unchecked")
            NamedValue<Homework> item = (NamedValue<Homework>) homeworkAdapter.getItem(firstVisibleItemIndex);
            sectionView.setText(item.name);
        }
    }

    @Override
    public void onBroadcastReceived(Intent intent) {
        if (intent.getAction().equals("update.homework")) {
            reloadHomeworks();
        } else {
            super.onBroadcastReceived(intent);
        }
    }

    /**
     * Static accessors let outside code, such as the load task, reach this fragment's private
     * views.
     */
    public static ListViewWithLoadMore getHomeworkListView(HomeworkListFragment fragment) {
        return fragment.homeworkListView;
    }

    public static void showLoadError(HomeworkListFragment fragment) {
        // With no data shown, the cursor and store are reset and only the error tip stays visible.
        // With data already shown, a toast is raised and loadMoreEnabled is turned off so no
        // further pages are requested.
        if (fragment.homeworkAdapter.getDataCount() == 0) {
            fragment.lastCursorId = 0L;
            fragment.lastCursorIndex = 0;
            fragment.homeworkStore.clear();
            fragment.apiErrorTip.setVisibility(View.VISIBLE);
            ((CheckedTextView) fragment.titleBar.rightView).setVisibility(View.GONE);
            fragment.homeworkListView.setVisibility(View.GONE);
            fragment.emptyTipView.setVisibility(View.GONE);
        } else {
            CommonUtils4.showToastResStyled(R.string.api_error_tip, false);
            fragment.homeworkListView.loadMoreEnabled = false;
        }
    }

    public static void refreshListView(HomeworkListFragment fragment) {
        // The error tip is hidden and the title bar's right view is shown again on every redraw,
        // undoing showLoadError.
        fragment.apiErrorTip.setVisibility(View.GONE);
        ((CheckedTextView) fragment.titleBar.rightView).setVisibility(View.VISIBLE);
        List<NamedValue<Homework>> homeworks = fragment.homeworkStore.flatten();
        // An empty flattened store shows the empty tip, whose action opens the question library
        // through emptyTipListener, and hides the list, section header and arrange button.
        if (homeworks.isEmpty()) {
            FrogLogger2.getInstance().logEvent("Homework/EmptyList", "enter");
            fragment.emptyTipView.setVisibility(View.VISIBLE);
            fragment.emptyTipView.setTip(fragment.getString(R.string.homework_nohomework),
                    "看看题库，给学生们布置一份作业吧",
                    R.drawable.icon_homework_empty, "查看题库，布置作业");
            fragment.homeworkListView.setVisibility(View.GONE);
            fragment.sectionContainer.setVisibility(View.GONE);
            fragment.arrangeBtn.setVisibility(View.GONE);
        } else {
            fragment.emptyTipView.setVisibility(View.GONE);
            fragment.homeworkListView.setVisibility(View.VISIBLE);
            fragment.sectionContainer.setVisibility(View.VISIBLE);
            fragment.arrangeBtn.setVisibility(View.VISIBLE);
            fragment.homeworkAdapter.setItems(homeworks);
            fragment.homeworkAdapter.notifyDataSetChanged();
            // Re-applies the header for the remembered top row, because the items under that
            // position may have changed.
            fragment.updateSectionHeader(fragment.firstVisibleItem);
        }
    }

    /**
     * Adapter over the flattened NamedValue entries; each row is a HomeworkExerciseListItem.
     */
    public final class HomeworkAdapter extends BaseListAdapter<NamedValue<Homework>> {

        public HomeworkAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId() {
            return R.id.adapter_homework_exercise;
        }

        @Override
        public View createItemView(LayoutInflater inflater, ViewGroup parent) {
            // The inflater is not used; the row view is built directly in code.
            View view = new HomeworkExerciseListItem(context);
            return view;
        }

        @Override
        public void bindView(int index, View item) {
            @SuppressWarnings("unchecked")
            NamedValue<Homework> homework = (NamedValue<Homework>) getItem(index);
            HomeworkExerciseListItem homeworkItem = (HomeworkExerciseListItem) item;
            // For non-null entries, the entry is bound and its divider view is passed to
            // ListFooterHelper.setInvisibleIfLast together with the row index.
            if (homework != null) {
                homeworkItem.bindItem(homework, true);
                ListFooterHelper.setInvisibleIfLast(homeworkItem.getDividerView(), index, this);
            }
        }
    }
}
