/*
 * Teacher-side list of students who have and have not finished one homework. init parses the
 * homework from the intent JSON and sets up the tabs, the adapter and the click handlers, so it
 * must run before loadData, whose callbacks use them. loadData fetches every student's record and
 * splits it by status into finishedList and unfinishedList. updateList then points currentList at
 * the selected tab's list and either shows the empty tip or starts a background
 * HomeworkCompletionSortTask. refreshList is the step that puts currentList into the adapter. The
 * title bar's right button opens a sort menu whose choice is stored in sortMode and triggers
 * updateList; getComparators lazily builds the comparators.
 */
package com.vallenix.android.t.activity.homework;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.Homework;
import com.vallenix.android.t.data.frog.HomeworkCompletionSortFrogData;
import com.vallenix.android.t.data.homework.SHRWithUserMeta;
import com.vallenix.android.t.ui.EmptyTipView;
import com.vallenix.android.t.ui.ReloadTipView;
import com.vallenix.android.t.ui.TabSwitchView;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.BackAndTextBar;
import com.zensazo.android.common.navibar.BackBar;
import com.zensazo.android.common.ui.misc.SectionTitleView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppHelper;
import unnamed.ApiTask;
import unnamed.BaseListAdapter;
import unnamed.CityNameConverter;
import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.DensityUtils;
import unnamed.DifficultyComparator;
import unnamed.DurationComparator;
import unnamed.ElapsedTimeComparator;
import unnamed.FrogLogger2;
import unnamed.HomeworkComparator;
import unnamed.HomeworkCompletionComparator;
import unnamed.HomeworkCompletionSortTask;
import unnamed.JsonUtils;
import unnamed.LegacyBaseActivity;
import unnamed.ListFooterHelper;
import unnamed.LogUtils;
import unnamed.StudentHomeworkReportApi;
import unnamed.TabSwitchListener;
import unnamed.TopRightMoreDialog;
import unnamed.TopRightMoreDialog.MenuItem2;
import unnamed.TopRightMoreDialog.MenuModel;
import unnamed.ViewId;

/**
 * 老师端已完成/未完成学生列表
 */
public class HomeworkCompletionListActivity extends BaseActivity {
    /**
     * Tab indices follow the order of the titles given to setTabTitles: 已完成 is 0 and 未完成 is 1.
     */
    private static final int TAB_FINISHED = 0;
    private static final int TAB_NOTFINISHED = 1;

    @ViewId(R.id.title_bar)
    private BackAndTextBar titleBar;

    @ViewId(R.id.api_error_tip)
    private ReloadTipView apiErrorTip;

    @ViewId(R.id.empty_tip)
    private EmptyTipView emptyTipView;

    @ViewId(R.id.list_view)
    private ListView listView;

    @ViewId(R.id.tab_switch)
    private TabSwitchView tabSwitchView;

    public Homework homework;

    /**
     * Both lists are reused, cleared and refilled on each successful load; currentList refers to
     * one of them rather than holding a copy.
     */
    public LinkedList<SHRWithUserMeta> finishedList = new LinkedList<SHRWithUserMeta>();;
    public LinkedList<SHRWithUserMeta> unfinishedList = new LinkedList<SHRWithUserMeta>();;
    public LinkedList<SHRWithUserMeta> currentList;

    public int selectedTab = 0;
    /**
     * Holds a MENU_ id; init sets it to 0, which matches none of them, so the first pick from the
     * menu always counts as a change.
     */
    public int sortMode;
    /**
     * Set true on the first successful load and not reset anywhere in this class.
     */
    public boolean dataLoaded = false;
    public CompletionAdapter adapter;

    /**
     * Static accessor that lets code outside this class reach the private title bar.
     */
    public static BackAndTextBar getTitleBar(HomeworkCompletionListActivity activity) {
        return activity.titleBar;
    }

    /**
     * Shows the reload tip and hides the sort button, the list and the empty tip; a later
     * successful load shows the sort button again.
     */
    public static void showApiError(HomeworkCompletionListActivity activity) {
        activity.apiErrorTip.setVisibility(View.VISIBLE);
        ((CheckedTextView) activity.titleBar.rightView).setVisibility(View.GONE);
        activity.listView.setVisibility(View.GONE);
        activity.emptyTipView.setVisibility(View.GONE);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_homework_completion_list;
    }

    @Override
    public final String getPageName() {
        // Type 1 gives the Uni report name and any other type gives the 1v1 name; this name tags
        // every log call on the page.
        if (homework.getType() == 1) {
            return "StudentStatusUniReport";
        } else {
            return "StudentStatus1v1Report";
        }
    }
    
    /**
     * The page-enter event is instead logged from init with the group and homework ids.
     */
    @Override
    public final void logPageEnter() {
        //do nothing
    }

    /**
     * Group id for logging, 0 when the homework has no group.
     */
    public final int getHomeworkGroupId() {
        return homework.getGroup() != null ? homework.getGroup().getId() : 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        loadData();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Logs after super.onBackPressed; homework is still a field here, so its ids stay
        // readable.
        FrogLogger2.getInstance().logGroupHomeworkClick(getHomeworkGroupId(), homework.getId(), getPageName(), "back");
    }

    /**
     * Each call sends a new request; the reload tip's click handler calls this again after a
     * failure.
     */
    public final void loadData() {
        new StudentHomeworkReportApi(homework.getGroup().getId(), homework.getId()){
            @Override
            public final void onFailed(ApiException e) {
                super.onFailed(e);
                showApiError(HomeworkCompletionListActivity.this);
            }

            @Override
            public final void onSuccess(List<SHRWithUserMeta> data) {
                super.onSuccess(data);
                dataLoaded = true;
                unfinishedList.clear();
                finishedList.clear();
                for (SHRWithUserMeta s : data) {
                    // Status below 2 counts as unfinished and 2 or above as finished, for example
                    // 1 is unfinished and 2 is finished; the item click and bindView use the same
                    // threshold.
                    if (s.getStatus() < 2) {
                        unfinishedList.add(s);
                    } else {
                        finishedList.add(s);
                    }
                }
                updateList(HomeworkCompletionListActivity.this);
                // Restores the sort button that showApiError hid.
                if (((CheckedTextView) HomeworkCompletionListActivity.this.titleBar.rightView).getVisibility() == View.GONE) {
                    ((CheckedTextView) HomeworkCompletionListActivity.this.titleBar.rightView).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final Class<? extends ApiTask> getTaskClass() {
                return LegacyBaseActivity.class;
            }
        }.call(this);
    }

    public final void init() {
        if (getIntent() != null) {
            try {
                // The homework arrives as JSON under the "homework" extra.
                String homeworkJson = getIntent().getStringExtra("homework");
                homework = JsonUtils.fromJson(homeworkJson, Homework.class);
            } catch (Exception e) {
                LogUtils.logException(this, e);
                finish();
            }
        }
        titleBar.setDelegate(titleBarListener);
        tabSwitchView.setTabTitles(new String[]{"已完成", "未完成"});
        tabSwitchView.setDelegate(new TabSwitchListener(this));
        // Opens on selectedTab, which starts at TAB_FINISHED.
        tabSwitchView.switchToTab(selectedTab);

        FrogLogger2.getInstance().logGroupHomeworkEvent(getHomeworkGroupId(), homework.getId(), getPageName(), "enter");

        sortMode = 0;

        // The compact footer is added before setAdapter.
        SectionTitleView.addCompactFooter(this, listView);
        adapter = new CompletionAdapter(this, homework.getType());
        listView.setAdapter(adapter);
        // Only finished rows, with status 2 or above, open that student's exercise report, passing
        // the homework's id, title and group id along with the student's id and correct rate.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                SHRWithUserMeta data = adapter.getItem(position);
                if (data != null && data.getStatus() >= 2) {
                    ActivityUtils.startExerciseReport(HomeworkCompletionListActivity.this, homework.getId(),
                            homework.getTitle(), homework.getGroup().getId(), data.getUserId(),
                            data.getCorrectRate());
                    FrogLogger2.getInstance().logGroupHomeworkEvent(getHomeworkGroupId(), homework.getId(), getPageName(), "checkStudentReport");
                }
            }
        });

        // Tapping the error tip retries the whole load.
        apiErrorTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * 切换已完成/未完成tab，刷新或初始化列表
     */
    public static void updateList(HomeworkCompletionListActivity activity) {
        // Clears the adapter first, so rows from the previous tab disappear while sorting runs in
        // the background; rows come back through refreshList.
        activity.apiErrorTip.setVisibility(View.GONE);
        activity.adapter.clearItems();
        activity.adapter.notifyDataSetChanged();
        if (activity.selectedTab == TAB_FINISHED) {
            activity.currentList = activity.finishedList;
        } else {
            activity.currentList = activity.unfinishedList;
        }
        if (!CommonUtils3.isCollectionEmpty(activity.currentList)) {
            activity.emptyTipView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            // Sorting runs on AsyncTask.THREAD_POOL_EXECUTOR, off the UI thread.
            new HomeworkCompletionSortTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            if (activity.selectedTab == TAB_FINISHED) {
                FrogLogger2.getInstance().logEvent(activity.getPageName(), "finish");
            } else {
                FrogLogger2.getInstance().logEvent(activity.getPageName(), "unfinish");
            }
        } else {
            activity.emptyTipView.setVisibility(View.VISIBLE);
            activity.emptyTipView.setTip(activity.getString(R.string.homework_group_nomember), "", R.drawable.icon_member_empty, null);
            activity.listView.setVisibility(View.GONE);
            // On the finished tab with no entries, the sort button is disabled and greyed with
            // text_021; nothing in this class enables it again.
            if (activity.selectedTab == TAB_FINISHED) {
                ((CheckedTextView) activity.titleBar.rightView).setEnabled(false);
                ((CheckedTextView) activity.titleBar.rightView).setTextColor(
                        activity.getResources().getColor(R.color.text_021));
            }
        }
    }

    /**
     * Hands currentList itself to the adapter, notifies the adapter and scrolls to the top so a
     * re-sorted list starts at its first row.
     */
    public static void refreshList(HomeworkCompletionListActivity activity) {
        activity.adapter.setItems(activity.currentList);
        activity.adapter.notifyDataSetChanged();
        activity.listView.setSelection(0);
    }

    //------------------------------------------------------------------------
    // View & Events
    //------------------------------------------------------------------------

    public List<MenuItem2> sortOptions;

    /**
     * Menu model for the sort dialog. Choosing the current mode again does nothing; a new mode
     * rebuilds the list through updateList and logs both a click and a sort record carrying the
     * new sortMode.
     */
    public MenuModel tabListener = new MenuModel() {
        @Override
        public final void onItemSelected(int menuId) {
            if (sortMode != menuId) {
                sortMode = menuId;
                updateList(HomeworkCompletionListActivity.this);
                if (menuId == MENU_DURATION) {
                    FrogLogger2.getInstance().logClick(getPageName(), "duration");
                } else if (menuId == MENU_DIFFICULTY) {
                    FrogLogger2.getInstance().logClick(getPageName(), "difficulty");
                } else {
                    // default sort by accuracy
                    FrogLogger2.getInstance().logClick(getPageName(), "accuracy");
                }
                FrogLogger2.getInstance().logData(new HomeworkCompletionSortFrogData(getHomeworkGroupId(),
                        homework.getId(), sortMode, "/click", getPageName(), "sort"));
            }
        }

        @Override
        public final List<MenuItem2> getItems() {
            // Built once on first request, then reused: accuracy first, then duration.
            if (sortOptions == null) {
                sortOptions = new ArrayList<MenuItem2>();
                sortOptions.add(new MenuItem2(
                        MENU_ACCURACY, getResources().getString(R.string.correct_rate_order), 0));
                sortOptions.add(new MenuItem2(
                        MENU_DURATION, getResources().getString(R.string.cost_time_order), 0));
            }
            return sortOptions;
        }
    };
    
    public BackBar.BackBarDelegateAdapter titleBarListener = new BackBar.BackBarDelegateAdapter() {
        @Override
        public final void onRightClick(CheckedTextView right) {
            // Anchors the dialog at the button's screen location and attaches the sort menu model
            // to the dialog that is shown.
            Bundle args = TopRightMoreDialog.createArguments(DensityUtils.getLocation(right));
            tabListener.attachTo(pageDelegate.showDialog(TopRightMoreDialog.class, args));
        }
    };

    //------------------------------------------------------------------------
    // List
    //------------------------------------------------------------------------

    final static int MENU_ACCURACY = 2;
    final static int MENU_DIFFICULTY = 1;
    final static int MENU_DURATION = 3;

    public HomeworkComparator correctRateComparator;
    public DifficultyComparator difficultyComparator;
    public DurationComparator durationComparator;
    public ElapsedTimeComparator nameComparator;
    public HomeworkCompletionComparator sortListener;
    public Comparator<SHRWithUserMeta>[] comparators;

    /**
     * Creates the array once, reusing any comparator already held and creating missing ones with
     * this activity; index 0 is correct rate, 1 difficulty, 2 duration and 3 the
     * ElapsedTimeComparator kept in nameComparator.
     */
    public final Comparator<SHRWithUserMeta>[] getComparators() {
        if (comparators == null) {
            @SuppressWarnings("unchecked")
            Comparator<SHRWithUserMeta>[] cs = new Comparator[] {
                correctRateComparator != null ? correctRateComparator
                        : (correctRateComparator = new HomeworkComparator(
                                HomeworkCompletionListActivity.this)),
                difficultyComparator != null ? difficultyComparator
                        : (difficultyComparator = new DifficultyComparator(HomeworkCompletionListActivity.this)),
                durationComparator != null ? durationComparator
                        : (durationComparator = new DurationComparator(HomeworkCompletionListActivity.this)),
                nameComparator != null ? nameComparator : (nameComparator = new ElapsedTimeComparator(
                        HomeworkCompletionListActivity.this)), };
            comparators = cs;
        }
        return comparators;
    }

    public final class CompletionAdapter extends BaseListAdapter<SHRWithUserMeta> {
        public int homeworkType;

        /**
         * homeworkType decides whether rows show the difficulty before the correct rate.
         */
        public CompletionAdapter(Context context, int homeworkType) {
            super(context);
            this.homeworkType = homeworkType;
        }

        @Override
        public final void bindView(int position, View view) {
            // Unfinished rows get a flat background colour, while finished rows, the ones that
            // open a report, get the clickable selector background.
            if (selectedTab == TAB_NOTFINISHED) {
                view.setBackgroundColor(getResources().getColor(R.color.profile_bg_section_item));
            } else {
                view.setBackgroundResource(R.drawable.selector_bg_section_item_text_cell);
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            SHRWithUserMeta data = getItem(position);

            // The remark set for the student takes precedence over the nickname (see
            // getDisplayName).
            String name = getDisplayName(data);
            holder.labelView.setText(name);

            // Unfinished rows show no result text and no arrow.
            if (data.getStatus() < 2) {
                holder.contentView.setText("");
                holder.arrowView.setVisibility(View.GONE);
            } else {
                String timeStr;
                // Elapsed time is in seconds. From 60 on they show minutes and seconds without
                // padding, e.g. 125 gives 2'5", 60 gives 1'0"; 45 gives 45".
                if (data.getElapsedTime() >= 60) {
                    timeStr = String.valueOf(data.getElapsedTime() / 60) + "'"
                            + String.valueOf(data.getElapsedTime() % 60) + "\"";
                } else {
                    timeStr = String.valueOf(data.getElapsedTime() % 60) + "\"";
                }
                String str;
                // With type 1, a correct rate of 0.847 and 125 s, the row reads 85%，用时2'5"; other
                // types prefix 难度 with two significant digits, so 3.456 gives 难度3.5 followed by
                // three spaces.
                if (homeworkType == 1) {
                    str =
                        Math.round(data.getCorrectRate() * 100) + "%"
                            + "，用时" + timeStr;
                } else {
                    str =
                            String.format("难度%.2g   ", data.getDifficulty())
                            + Math.round(data.getCorrectRate() * 100) + "%"
                            + "，用时" + timeStr;
                }
                holder.contentView.setText(str);
                holder.arrowView.setVisibility(View.VISIBLE);
            }
            // Hides the divider on the last row.
            ListFooterHelper.setInvisibleIfLast(holder.dividerView, position, this);
        }

        @Override
        public final View createView(LayoutInflater inflater, ViewGroup parent) {
            // Inflates without attaching to the parent; AppHelper.injectView fills the holder's
            // @ViewId fields, and the holder is stored as the tag that bindView reads back.
            View view = inflater.inflate(R.layout.view_homework_completion_item, parent, false);
            ViewHolder holder = new ViewHolder();
            AppHelper.injectView(holder, view);
            view.setTag(holder);
            return view;
        }

        @Override
        public final int getItemViewId() {
            return R.id.view_homework_completion_item;
        }

        public final class ViewHolder implements unnamed.ViewHolder {
            @ViewId(R.id.text_label)
            private TextView labelView;

            @ViewId(R.id.text_content)
            private TextView contentView;

            @ViewId(R.id.image_arrow)
            private ImageView arrowView;

            @ViewId(R.id.ytkui_divider)
            private View dividerView;
        }
    }

    /**
     * A non-empty remark replaces the nickname; otherwise the nickname is returned as is.
     */
    public final String getDisplayName(SHRWithUserMeta data) {
        String name = data.getNickname();

        if (data.getRemark() != null && CommonUtils4.isNotEmpty(data.getRemark().getRemark())) {
            name = data.getRemark().getRemark();
        }
        return name;
    }

    /**
     * Converts both display names with CityNameConverter.instance, upper-cases them and compares
     * the results lexicographically; the result is negative when a sorts before b.
     */
    public static int compareByName(HomeworkCompletionListActivity activity, SHRWithUserMeta a, SHRWithUserMeta b) {
        return CityNameConverter.instance.convert(activity.getDisplayName(a)).toUpperCase()
                .compareTo(CityNameConverter.instance.convert(activity.getDisplayName(b)).toUpperCase());
    }
}
