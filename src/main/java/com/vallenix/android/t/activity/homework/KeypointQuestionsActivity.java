/*
 * Shows a paged, selectable list of question groups for one keypoint, with filters for question
 * type, difficulty sort and hiding already-assigned questions, and records picks in the shared
 * DraftStore. onCreate reads the user setting and keypoint from the intent. It then either reuses
 * cached pick items with their saved page index and scroll position, or starts a fresh load.
 * loadPickItems fetches a page of items in the background, attaches each item's questions and
 * stats, and then, on the main thread, appends the page and chooses which of the list, empty tip,
 * reload tip or dialog to show. Any filter change goes through reloadList, which resets paging and
 * bumps loadGeneration so that results from older tasks are dropped. onPause writes the filters,
 * page index, items and scroll position back so that a later visit resumes in the same state.
 */
package com.vallenix.android.t.activity.homework;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.api.homework.GetQuestionStatApi;
import com.vallenix.android.t.data.Keypoint;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.data.homework.QuestionTypeInfo;
import com.vallenix.android.t.data.homework.TeacherQuestionStat;
import com.vallenix.android.t.data.homework.UserSetting;
import com.vallenix.android.t.data.preview.Material;
import com.vallenix.android.t.data.preview.Question;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.data.preview.SolutionListApiData;
import com.vallenix.android.t.datasource.PickQuestionStore;
import com.vallenix.android.t.logic.KeypointLogic;
import com.vallenix.android.t.ui.EmptyTipView;
import com.vallenix.android.t.ui.ReloadTipView;
import com.vallenix.android.t.ui.SelectedCountBottomView;
import com.vallenix.android.t.ui.homework.DragDownSelectionView;
import com.vallenix.android.t.ui.homework.WithoutAssignedFooter;
import com.vallenix.android.t.ui.thumbnail.QuestionThumbnailSelectView;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.BackBar;
import com.zensazo.android.common.ui.misc.SectionTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlertDialogFragment;
import unnamed.AppHelper;
import unnamed.ApiExecutor;
import unnamed.BaseListAdapter;
import unnamed.BroadcastRegistry;
import unnamed.CommonUtils3;
import unnamed.DraftStore;
import unnamed.FrogLogger2;
import unnamed.GroupCache;
import unnamed.JsonUtils;
import unnamed.KeypointClickListener;
import unnamed.KeypointQuestionTypesApi;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.PrefTable;
import unnamed.PreferenceTables;
import unnamed.QuestionListRequest;
import unnamed.QuestionRepository;
import unnamed.QuestionTypeContainerClickListener;
import unnamed.SortContainerClickListener;
import unnamed.SwipeDisabledCallback;
import unnamed.ViewHolder;
import unnamed.ViewId;

public class KeypointQuestionsActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Parsed from the "keypoint" extra; its id keys every per-keypoint preference and store entry
     * used here.
     */
    public Keypoint keypoint;

    public UserSetting userSetting;

    /**
     * From the "keypoint_src" extra, defaulting to 2; 2 gives the page name "KeyPointPage" and any
     * other value gives "RevisionDetail".
     */
    public int keypointSource;

    /**
     * Items accumulated across pages. Null means nothing is loaded yet, which tells the load's
     * result handler to replace rather than append and to attach the load-more listener.
     */
    public List<PickItem> pickItems;

    /**
     * Indexed by questionTypeSetting's selected index. When built fresh it starts with
     * QUESTION_TYPES_ALL, so a size above 1 means the fetched types have arrived.
     */
    public List<QuestionTypeInfo> questionTypes;

    /**
     * Positions match the sortSetting items, so a saved sort index refers to an entry here.
     */
    public ArrayList<SortOption> sortOptions;

    /**
     * Sent with each list request; reset to 0 by reloadList and saved under "page.index" in
     * onPause.
     */
    public int pageIndex = 0;

    /**
     * Set when the user changes a filter, so the next load shows and then dismisses the loading
     * dialog; cleared once that load finishes.
     */
    public boolean dataChanged = false;

    /**
     * Incremented by reloadList; each load task captures the value when it is created and ignores
     * its own result if the value has changed by the time it finishes.
     */
    private int loadGeneration = 0;

    @ViewId(R.id.title_bar)
    private BackBar titleBar;
    @ViewId(R.id.empty_tip)
    private EmptyTipView emptyTipView;
    @ViewId(R.id.api_error_tip)
    private ReloadTipView reloadTipView;
    @ViewId(R.id.list_container)
    private ViewGroup listContainer;

    @ViewId(R.id.sort_container)
    private ViewGroup sortContainer;
    @ViewId(R.id.sort_setting)
    public DragDownSelectionView sortSetting;

    @ViewId(R.id.question_type_container)
    private ViewGroup questionTypeContainer;
    @ViewId(R.id.sort)
    private TextView sortText;
    @ViewId(R.id.question_type_setting)
    public DragDownSelectionView questionTypeSetting;
    @ViewId(R.id.question_list)
    private ListViewWithLoadMore listView;
    /**
     * Created once in loadQuestionTypes and attached as a footer of the question type dropdown;
     * its switch is compared with the stored "without.assigned" value to detect unsaved toggles.
     */
    public WithoutAssignedFooter withoutAssignedFooter;
    @ViewId(R.id.selected_count_view)
    private SelectedCountBottomView selectedCountBottomView;
    @ViewId(R.id.question_type)
    private TextView questionTypeText;

    public QuestionPickAdapter questionAdapter;

    /**
     * Handles the sort dropdown: logs the chosen sort, updates the label and reloads. For example,
     * index 1 maps to value "desc" and logs "sort/desc".
     */
    public DragDownSelectionView.Delegate sortSelectionListener =
            new DragDownSelectionView.Delegate() {
                @Override
                public void onItemSelected(int index) {
                    String value = sortOptions.get(sortSetting.getSelectedIndex()).value;
                    // These three branches match the three values built in onCreate.
                    if (value.equals("")) {
                        FrogLogger2.getInstance().logClick(getPageName(), "sort/default");
                    } else if (value.equals("asc")) {
                        FrogLogger2.getInstance().logClick(getPageName(), "sort/asc");
                    } else if (value.equals("desc")) {
                        FrogLogger2.getInstance().logClick(getPageName(), "sort/desc");
                    }
                    sortText.setText(sortOptions.get(sortSetting.getSelectedIndex()).label);
                    sortSetting.setVisibility(View.GONE);
                    // Marks the change so that the reload shows the loading dialog.
                    dataChanged = true;
                    reloadList();
                }

                @Override
                public void onDismiss() {
                    sortSetting.setVisibility(View.GONE);
                    // Closing without a pick still reloads when the without-assigned switch was
                    // toggled.
                    reloadIfChanged();
                }
            };

    /**
     * Same flow as the sort listener, for the question type dropdown.
     */
    public DragDownSelectionView.Delegate questionTypeSelectionListener =
            new DragDownSelectionView.Delegate() {
                @Override
                public void onItemSelected(int index) {
                    questionTypeText.setText(
                            questionTypes.get(questionTypeSetting.getSelectedIndex()).getName());
                    questionTypeSetting.setVisibility(View.GONE);
                    dataChanged = true;
                    reloadList();
                }

                @Override
                public void onDismiss() {
                    questionTypeSetting.setVisibility(View.GONE);
                    reloadIfChanged();
                }
            };

    /**
     * Shared by both dropdowns' onDismiss; a reload happens only if the switch differs from its
     * stored value.
     */
    private void reloadIfChanged() {
        if (isWithoutAssignedChanged()) {
            dataChanged = true;
            reloadList();
        }
    }

    /**
     * One instance serves every row through bindView. Selection is read from and written to
     * DraftStore by item id rather than kept on the items.
     */
    public QuestionThumbnailSelectView.SelectDelegate thumbnailSelectListener =
            new QuestionThumbnailSelectView.SelectDelegate() {

                @Override
                public void onSelectionChanged(PickItem item, boolean selected) {
                    FrogLogger2.getInstance()
                            .logClick(getPageName(), selected ? "click" : "unclick");
                    // The current pickItems are passed along with the id and the new state.
                    DraftStore.getInstance().setSelected(item.getId(), selected, pickItems);
                    // Redraws the rows and the bottom count from DraftStore.
                    refreshSelectionState();
                }

                @Override
                public void onPreview(PickItem item) {
                    FrogLogger2.getInstance().logClick(getPageName(), "view");
                    // The detail screen is opened with both the keypoint id and the item id.
                    ActivityUtils.startQuestionDetailSelect(KeypointQuestionsActivity.this,
                            keypoint.getId(), item.getId());
                }

                @Override
                public boolean isSelected(PickItem item) {
                    return DraftStore.getInstance().isSelected(item.getId());
                }

                @Override
                public int getSelectedCount() {
                    return DraftStore.getInstance().getSelectedCount();
                }

                @Override
                public QuestionWithSolution getQuestion(int position) {
                    return null;
                }
            };

    public SelectedCountBottomView.SelectedCountListener selectedCountListener =
            new SelectedCountBottomView.SelectedCountListener() {
                @Override
                public void onSelectedCountClick() {
                    // Nothing happens with zero picks; otherwise the preview opens with the
                    // incoming "from" extra, defaulting to 0.
                    if (DraftStore.getInstance().getSelectedCount() > 0) {
                        FrogLogger2.getInstance().logClick(getPageName(), "selected");
                        int from = getIntent().getIntExtra("from", 0);
                        ActivityUtils.startHomeworkPreview(KeypointQuestionsActivity.this, from);
                    }
                }
            };

    /**
     * The label is shown in the dropdown; the value is sent as the sort parameter, with "" for the
     * default ordering.
     */
    public final class SortOption {
        public String label;
        public String value;

        public SortOption(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }

    @Override
    public BroadcastRegistry getBroadcastRegistry() {
        BroadcastRegistry registry = super.getBroadcastRegistry();
        // Registers for dialog button broadcasts so that ComingSoonDialog's button reaches
        // onReceive2.
        registry.addReceiver("DIALOG_BUTTON_CLICKED", this);
        return registry;
    }

    @Override
    public void onReceive2(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            // Finishes only when the broadcast came from ComingSoonDialog and carries this
            // activity's hash, so buttons from other dialogs or other instances leave it open;
            // other actions go to the base class.
            if (ComingSoonDialog.class.getName().equals(intent.getStringExtra("DIALOG_CLASS"))
                    && hashCode() == intent.getIntExtra("broadcast_handler_hash", 0)){
                finish();
            }
        } else {
            super.onReceive2(intent);
        }
    }

    @Override
    public void onBackPressed() {
        FrogLogger2.getInstance().logEvent(getPageName(), "back");
        // Backing out reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_keypoint_questions;
    }

    @Override
    public String getPageName() {
        return keypointSource == 2
                ? "KeyPointPage"
                : "RevisionDetail";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If parsing fails, the early return stops any of the setup below from touching a null
        // keypoint.
        try {
            userSetting =
                    JsonUtils.fromJson(
                            getIntent().getStringExtra("user_setting"), UserSetting.class);
            keypoint =
                    JsonUtils.fromJson(
                            getIntent().getStringExtra("keypoint"), Keypoint.class);
            keypointSource = getIntent().getIntExtra("keypoint_src", 2);
        } catch (Exception e) {
            LogUtils.logException(this, e);
            finish();
            return;
        }

        // Runs first because it creates withoutAssignedFooter, which every later reload and
        // isWithoutAssignedChanged read.
        loadQuestionTypes();

        sortOptions = new ArrayList<SortOption>();
        sortOptions.add(new SortOption("智能排序", ""));
        sortOptions.add(new SortOption("难度从高到低", "desc"));
        sortOptions.add(new SortOption("难度从低到高", "asc"));

        titleBar.setTitle(keypoint.getName());

        // Restores the sort index saved in onPause under this keypoint's "sort.type" key; 0, the
        // default ordering, when nothing is saved.
        int sortIndex = PreferenceTables.pickKeypointTable.getInt(
                PickQuestionStore.getInstance().keyWith("sort.type", keypoint.getId()), 0);
        sortSetting.setSelectedIndex(sortIndex);
        ArrayList<String> sortNames = new ArrayList<String>();
        for (SortOption option : sortOptions) {
            sortNames.add(option.label);
        }
        sortSetting.setItems(sortNames);
        sortSetting.setDelegate(sortSelectionListener);
        sortContainer.setOnClickListener(new SortContainerClickListener(this));
        sortText.setText(sortOptions.get(sortSetting.getSelectedIndex()).label);

        questionTypeContainer.setOnClickListener(new QuestionTypeContainerClickListener(this));

        listView.setSwipeMenuListViewDelegate(new SwipeDisabledCallback());
        // A non-null result means a revisit: the cached items and saved page index are reused
        // instead of loading from the network.
        pickItems = DraftStore.getInstance().getPickItems(keypoint.getId());
        questionAdapter = new QuestionPickAdapter(this);

        if (pickItems != null) {
            pageIndex = PreferenceTables.pickKeypointTable.getInt(
                    PickQuestionStore.getInstance().keyWith("page.index", keypoint.getId()), 0);
            // No load runs on this path, so the load-more listener is attached here rather than in
            // the load's result handler.
            listView.setOnLoadMoreListener(new KeypointQuestionsStepListener(this));
            questionAdapter.setData(pickItems);
        } else {
            // Fresh load; the result handler attaches load-more if the first page is full.
            loadPickItems();
        }

        SectionTitleView.addFooter(this, listView);
        listView.setAdapter(questionAdapter);

        if (pickItems != null) {
            // The saved position is applied once and then cleared.
            KeypointLogic.getInstance().restoreScrollPosition(listView,
                    PickQuestionStore.getInstance().getListPosition(keypoint.getId()));
            PickQuestionStore.getInstance().clearListPosition(keypoint.getId());
        }

        selectedCountBottomView.setSelectedCount(DraftStore.getInstance().getSelectedCount());
        selectedCountBottomView.setDelegate(selectedCountListener);
        reloadTipView.setOnClickListener(new KeypointClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Caches the type list only if fetched types were added beyond the ALL entry, so a failed
        // fetch is retried on the next visit instead of being cached.
        if (questionTypes != null && questionTypes.size() > 1) {
            PickQuestionStore.getInstance().setQuestionTypeList(keypoint.getId(), questionTypes);
        }
        PickQuestionStore store = PickQuestionStore.getInstance();
        PrefTable prefTable = PreferenceTables.pickKeypointTable;
        // Each key is written with its own ensureEditor, putX and commit sequence.
        prefTable.ensureEditor();
        PrefTable.PrefsEditor editor = prefTable.editor;
        editor.putInt(store.keyWith("question.type", keypoint.getId()),
                questionTypeSetting.getSelectedIndex());
        editor.commit();
        // The switch is stored only when it was toggled and not yet saved by reloadList.
        if (isWithoutAssignedChanged()) {
            prefTable.ensureEditor();
            editor = prefTable.editor;
            editor.putBoolean("without.assigned", withoutAssignedFooter.isSwitcherChecked());
            editor.commit();
        }
        prefTable.ensureEditor();
        editor = prefTable.editor;
        editor.putInt(store.keyWith("sort.type", keypoint.getId()), sortSetting.getSelectedIndex());
        editor.commit();
        if (pickItems != null) {
            // Saving the items makes the next onCreate take the reuse path, together with the page
            // index and scroll position saved below.
            DraftStore.getInstance().savePickItems(keypoint.getId(), pickItems);
        }
        prefTable.ensureEditor();
        editor = prefTable.editor;
        editor.putInt(store.keyWith("page.index", keypoint.getId()), pageIndex);
        editor.commit();
        PickQuestionStore.getInstance().setListPosition(keypoint.getId(),
                KeypointLogic.getInstance().getScrollPosition(listView));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks can change in screens started from here, such as detail and preview, so the rows
        // and count are redrawn from DraftStore.
        refreshSelectionState();
    }

    public void loadQuestionTypes() {
        // The footer is built only once, with its switch set from the stored value.
        if (withoutAssignedFooter == null) {
            withoutAssignedFooter = new WithoutAssignedFooter(this);
            questionTypeSetting.addFooterView(withoutAssignedFooter);
            withoutAssignedFooter.setSwitcherChecked(
                    PreferenceTables.pickKeypointTable.getBoolean("without.assigned", false));
        }
        // Stops early once the fetched types are present.
        if (questionTypes != null && questionTypes.size() > 1) {
            return;
        }

        questionTypes =
                PickQuestionStore.getInstance().getQuestionTypeList(keypoint.getId());

        // On a cache hit the dropdown is set up at once. On a miss it starts with only ALL, and
        // the asynchronous fetch appends the rest before setting it up.
        if (questionTypes != null) {
            setupQuestionTypeSetting();
        } else {
            questionTypes = new ArrayList<QuestionTypeInfo>();
            questionTypes.add(QuestionTypeInfo.QUESTION_TYPES_ALL);
            new KeypointQuestionTypesApi(
                    userSetting.getOutlineId(), userSetting.getFilterId(), keypoint.getId()) {
                @Override
                public void onSuccess(List<QuestionTypeInfo> data) {
                    questionTypes.addAll(data);
                    setupQuestionTypeSetting();
                }

                @Override
                public void onError(ApiException exception) {
                    // Errors are only logged, and the list stays with ALL alone; since its size is
                    // 1, onPause will not cache it.
                    LogUtils.logException(KeypointQuestionsActivity.this, exception);
                }
            }.execute(this);
        }
    }

    public void setupQuestionTypeSetting() {
        ArrayList<String> typeNames = new ArrayList<String>();
        for (QuestionTypeInfo type : questionTypes) {
            typeNames.add(type.getName());
        }
        // Restores the type index saved under this keypoint's "question.type" key, 0 (ALL) by
        // default.
        questionTypeSetting.setSelectedIndex(
                PreferenceTables.pickKeypointTable.getInt(
                        PickQuestionStore.getInstance().keyWith("question.type", keypoint.getId()), 0));
        questionTypeSetting.setItems(typeNames);
        questionTypeSetting.setDelegate(questionTypeSelectionListener);
        questionTypeText.setText(questionTypes.get(questionTypeSetting.getSelectedIndex()).getName());
    }

    public void loadPickItems() {
        // Returns 0 when a page loaded, 1 when the page came back empty, and 2 when any step
        // threw. Runs on the thread pool executor.
        listView.setLoading(true);
        new AsyncTask<Void, Void, Integer>() {
            List<PickItem> items;
            // Captured on the main thread when the task is created, for the staleness check in
            // onPostExecute.
            int generation = loadGeneration;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The dialog appears only for filter-driven reloads, not for the first load or for
                // load-more.
                if (dataChanged) {
                    pageDelegate.show(LoadingDialog.class);
                }
            }

            @Override
            public Integer doInBackground(Void... params) {
                Integer error = 0;

                try {
                    // The request reflects the current filters: the selected type's types, the
                    // sort value, the page index and the switch state.
                    items =
                            new QuestionListRequest(
                                    userSetting.getOutlineId(),
                                    userSetting.getFilterId(),
                                    keypoint.getId(),
                                    questionTypes
                                            .get(questionTypeSetting.getSelectedIndex())
                                            .getTypes(),
                                    sortOptions.get(sortSetting.getSelectedIndex()).value,
                                    pageIndex,
                                    withoutAssignedFooter.isSwitcherChecked())
                                    .execute(KeypointQuestionsActivity.this, true);

                    // A null or empty page becomes code 1.
                    if (CommonUtils3.isCollectionEmpty(items)) {
                        error = 1;
                    } else {
                        // Ids from all items are gathered so that questions and stats each come
                        // from a single batch request.
                        List<Integer> questionIds = new ArrayList<Integer>();
                        for (PickItem item : items) {
                            questionIds.addAll(item.getQuestionIds());
                        }

                        int[] questionIdArray = CommonUtils3.toIntArray(questionIds);
                        QuestionWithSolution[] questions =
                                QuestionRepository.toQuestionWithSolutions(
                                        questionIdArray,
                                        (SolutionListApiData) new ApiExecutor(
                                                new HomeworkQuestionIdsRequest(
                                                        questionIdArray)).execute(
                                                KeypointQuestionsActivity.this).data);
                        // Indexed by id so that each item can collect its own questions below.
                        Map<Integer, Question> qMap = new HashMap<Integer, Question>();
                        for (Question q : questions) {
                            qMap.put(q.getId(), q);
                        }

                        // Stats are matched to items by the item's id.
                        Map<Integer, TeacherQuestionStat> statMap =
                                new GetQuestionStatApi(CommonUtils3.toIntArray(questionIds))
                                        .execute(KeypointQuestionsActivity.this, true);

                        // Each item gets its questions in its own id order, skipping any that were
                        // not returned. For ids [11, 12] with 12 missing, only 11 is kept, and the
                        // material id comes from 11's material, or is 0 if it has none.
                        for (PickItem item : items) {
                            List<QuestionWithSolution> groupQuestions =
                                    new ArrayList<QuestionWithSolution>();
                            for (int id : item.getQuestionIds()) {
                                if (qMap.containsKey(id)) {
                                    groupQuestions.add((QuestionWithSolution) qMap.get(id));
                                }
                            }

                            Material material = groupQuestions.isEmpty()
                                    ? null : groupQuestions.get(0).getMaterial();

                            item.setMaterialId(material == null ? 0 : material.getId());
                            item.setQuestionWithSolutions(groupQuestions);

                            if (statMap.containsKey(item.getId())) {
                                item.setStat(statMap.get(item.getId()));
                            }
                        }

                        GroupCache.clear();
                    }
                } catch (Exception e) {
                    LogUtils.logException(KeypointQuestionsActivity.this, e);
                    // Any exception becomes code 2, which shows the reload tip.
                    error = 2;
                }

                return error;
            }

            @Override
            public void onPostExecute(Integer error) {
                super.onPostExecute(error);
                // Drops stale results. For example, a task captures 3, the user changes the sort,
                // reloadList raises the value to 4, and the old task's page is ignored while the
                // new task updates the views.
                if (generation != loadGeneration) {
                    return;
                }
                listView.setLoading(false);

                if (dataChanged) {
                    pageDelegate.dismiss(LoadingDialog.class);
                    dataChanged = false;
                }

                if (error == 0 && items != null) {
                    emptyTipView.setVisibility(View.GONE);
                    reloadTipView.setVisibility(View.GONE);
                    listContainer.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    selectedCountBottomView.setVisibility(View.VISIBLE);
                    // A page shorter than 15 items is treated as the last one. The load-more
                    // listener is attached only for the first page or a reload.
                    if (items.size() < 15) {
                        listView.removeLoadMoreView();
                    } else if (pickItems == null) {
                        listView.setOnLoadMoreListener(new KeypointQuestionsStepListener(KeypointQuestionsActivity.this));
                    }

                    // The first page after a reload replaces the list; later pages are appended.
                    if (pickItems == null) {
                        pickItems = items;
                    } else {
                        pickItems.addAll(items);
                    }

                    questionAdapter.setData(pickItems);
                    questionAdapter.notifyDataSetChanged();
                } else if (error == 1) {
                    if (pickItems != null) {
                        // 已有数据时返回为空，说明没有更多了，关闭加载更多
                        listView.removeLoadMoreView();
                    } else {
                        // With the switch on, an empty first page means everything has already
                        // been assigned, so the empty tip is shown. Otherwise ComingSoonDialog is
                        // shown, and its button finishes the activity through onReceive2.
                        if (withoutAssignedFooter.isSwitcherChecked()) {
                            emptyTipView.setVisibility(View.VISIBLE);
                            emptyTipView.setTip("您已全部布置过了，\n暂时没有未布置题目哦~", null, R.drawable.icon_homework_empty, null);
                            reloadTipView.setVisibility(View.GONE);
                            listContainer.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            selectedCountBottomView.setVisibility(View.GONE);
                        } else {
                            pageDelegate.show(ComingSoonDialog.class);
                        }
                    }
                } else {
                    // Code 2: only the reload tip is shown, and tapping it goes to
                    // KeypointClickListener.
                    emptyTipView.setVisibility(View.GONE);
                    reloadTipView.setVisibility(View.VISIBLE);
                    listContainer.setVisibility(View.GONE);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Positive text is null and the negative text is the back string; its button broadcast is what
     * onReceive2 checks for.
     */
    public static class ComingSoonDialog extends AlertDialogFragment {
        @Override
        public String getTitle() {
            return "题目即将上线，敬请期待";
        }

        @Override
        public String getPositiveText() {
            return null;
        }

        @Override
        public String getNegativeText() {
            return getString(R.string.back);
        }
    }

    // 重新加载题目列表接口
    public void reloadList() {
        // Saving the switch first makes isWithoutAssignedChanged false afterwards, so a following
        // onDismiss does not trigger a second reload.
        if (isWithoutAssignedChanged()) {
            PrefTable prefTable = PreferenceTables.pickKeypointTable;
            prefTable.ensureEditor();
            PrefTable.PrefsEditor editor = prefTable.editor;
            editor.putBoolean("without.assigned", withoutAssignedFooter.isSwitcherChecked());
            editor.commit();
        }
        // Reset paging and null pickItems so that the result replaces the list and load-more is
        // attached again; the generation bump makes any running load stale.
        pageIndex = 0;
        pickItems = null;
        loadGeneration++;
        loadPickItems();
        // Scroll back to the top for the new result.
        listView.setSelection(0);
    }

    public void refreshSelectionState() {
        // Redraws the rows, since selection lives in DraftStore, and applies any saved scroll
        // position once.
        if (questionAdapter != null) {
            questionAdapter.notifyDataSetChanged();
            KeypointLogic.getInstance().restoreScrollPosition(listView,
                    PickQuestionStore.getInstance().getListPosition(keypoint.getId()));
            PickQuestionStore.getInstance().clearListPosition(keypoint.getId());
        }
        selectedCountBottomView.setSelectedCount(DraftStore.getInstance().getSelectedCount());
    }

    // 只看未布置开关切换前后值是否有变化
    public boolean isWithoutAssignedChanged() {
        // True when the switch state differs from the stored one. For example, stored false and
        // switched on gives true, which triggers a reload and a save.
        return withoutAssignedFooter.isSwitcherChecked()
                != PreferenceTables.pickKeypointTable.getBoolean("without.assigned", false);
    }

    /**
     * Rows are bound to the activity's shared thumbnailSelectListener.
     */
    public final class QuestionPickAdapter extends BaseListAdapter<PickItem> {

        public QuestionPickAdapter(Context context) {
            super(context);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            View view =
                    inflater.inflate(R.layout.adapter_question_pick_with_divider, parent, false);
            QuestionPickViewHolder holder = new QuestionPickViewHolder();
            AppHelper.injectView(holder, view);
            view.setTag(holder);
            return view;
        }

        @Override
        public void bindView(int position, View view) {
            PickItem item = getItem(position);
            // The holder was attached as the view tag in createView.
            QuestionPickViewHolder holder = (QuestionPickViewHolder) view.getTag();

            if (item != null) {
                holder.getThumbnailView().setDelegate(thumbnailSelectListener);
                holder.getThumbnailView().selected = true;
                holder.getThumbnailView().bindItem(item);
            }
        }

        @Override
        public int getViewId() {
            return R.id.adapter_question_pick_with_divider;
        }

        /**
         * AppHelper.injectView fills the annotated field from the inflated row.
         */
        public final class QuestionPickViewHolder implements ViewHolder {
            @ViewId(R.id.question_select_view)
            private QuestionThumbnailSelectView questionThumbnailSelectView;

            public QuestionThumbnailSelectView getThumbnailView() {
                return questionThumbnailSelectView;
            }
        }
    }
}
