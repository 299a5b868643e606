/*
 * Lets a teacher browse papers narrowed by two dropdown filters, one per entry of paperTypes.
 * initViews wires the views, sizes selectedIndexes and calls fetchFilters. fetchFilters rebuilds
 * the shared PaperTupleCache, restores each saved selection, fills the dropdowns and then calls
 * fetchPaperList. fetchPaperList requests papers for the selected tuples and routes the result to
 * showPapers or showErrorState. pause stores the scroll position and filter choices, and
 * showPapers and fetchFilters read them back on the next load.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.t.data.homework.PaperItem;
import com.vallenix.android.t.data.homework.PaperTuple;
import com.vallenix.android.t.datasource.UniPrefStore;
import com.vallenix.android.t.logic.KeypointLogic;
import com.vallenix.android.t.ui.EmptyTipView;
import com.vallenix.android.t.ui.ReloadTipView;
import com.vallenix.android.t.ui.SelectedCountBottomView;
import com.vallenix.android.t.ui.homework.DragDownSelectionView;
import com.vallenix.android.t.ui.homework.PickPaperItemView;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class PickPaperFragment extends BaseFragment3 implements Pausable {
    public static final int DEFAULT_ID = 0;
    @ViewId(R.id.container)
    private ViewGroup tupleContainer;
    @ViewId(R.id.district_container)
    private ViewGroup districtContainer;
    @ViewId(R.id.paper_type_container)
    private ViewGroup paperTypeContainer;
    @ViewId(R.id.list_container)
    private ViewGroup listContainer;
    @ViewId(R.id.district)
    private TextView districtText;
    @ViewId(R.id.paper_type)
    private TextView paperTypeText;
    @ViewId(R.id.district_setting)
    private DragDownSelectionView districtSettingView;
    @ViewId(R.id.type_setting)
    private DragDownSelectionView typeSettingView;
    /**
     * filterTexts, filterSettingViews and filterContainers run parallel to paperTypes: index i of
     * each belongs to paperTypes[i]. They stay null until initViews assigns them.
     */
    public TextView[] filterTexts;
    public DragDownSelectionView[] filterSettingViews;
    public ViewGroup[] filterContainers;
    @ViewId(R.id.api_error_tip)
    private ReloadTipView reloadTipView;
    @ViewId(R.id.api_empty_tip)
    private EmptyTipView emptyTipView;
    @ViewId(R.id.paper_list)
    private ListView listView;
    public PaperItemAdapter adapter;
    @ViewId(R.id.selected_count_view)
    private SelectedCountBottomView selectedCountBottomView;
    /**
     * Filter type codes, one per dropdown. Their order fixes the index used in selectedIndexes, in
     * the three view arrays and in each filter's preference key.
     */
    public final int[] paperTypes = {1, 2};
    /**
     * Position chosen in each filter's dropdown list, counted with the "all" entry that
     * fetchFilters puts at position 0. It is allocated in initViews, loaded from prefs in
     * fetchFilters and saved in pause.
     */
    public int[] selectedIndexes;
    /**
     * Opens the homework preview only when the draft holds at least one selected item, passing the
     * "from" argument through. With zero selected, a tap does nothing.
     */
    public SelectedCountBottomView.SelectedCountListener selectedCountDelegate = () -> {
        if (DraftStore.getInstance().getSelectedCount() > 0) {
            FrogLogger2.getInstance().logClick("Paper", "selected");
            ActivityUtils.startHomeworkPreview(getActivity(), arguments.getInt("from"));
        }
    };

    public final int getPhaseId() {
        return UserSession.getInstance().getTeacherInfo().getPhase().getId();
    }

    public final int getSubjectId() {
        return UserSession.getInstance().getTeacherInfo().getSubject().getId();
    }

    /**
     * Turns each filter's selected index into a tuple from PaperTupleCache, then calls the paper
     * list API for the teacher's phase and subject.
     */
    public final void fetchPaperList() {
        int phaseId = getPhaseId();
        int subjectId = getSubjectId();
        PaperTuple[] paperTuples = new PaperTuple[paperTypes.length];
        for (int i = 0; i < paperTypes.length; i++) {
            int paperType = paperTypes[i];
            int index = selectedIndexes[i];
            List<PaperTuple> paperTuples1 = PaperTupleCache.getInstance().getPaperTuples(paperType);
            // An index outside the cached list gives a null slot instead of throwing. For example,
            // selectedIndexes {0, 3} with a three-entry list for the second type gives {first
            // tuple of type 1, null}.
            paperTuples[i] = (index >= 0 && index < paperTuples1.size()) ? paperTuples1.get(index) : null;
        }
        new PaperListApi(phaseId, subjectId, paperTuples) {
            @Override
            public final void onError(ApiException e) {
                super.onError(e);
                showErrorState(PickPaperFragment.this);
            }

            @Override
            public final void onSuccess(Object o) {
                List paperItems2 = (List) o;
                super.onSuccess(paperItems2);
                showPapers(PickPaperFragment.this, paperItems2);
            }

            @Override
            public final Class<? extends ApiTask> getRetryTargetClass() {
                return LegacyBaseActivity.class;
            }
        }.call(requireYtkActivity());
    }

    /**
     * Loads the filter tuples for the current phase and subject. A blocking dialog is shown from
     * onStart until onFinish, so the user cannot act on half-built filters.
     */
    public final void fetchFilters() {
        new PaperTupleListApi(getPhaseId(), getSubjectId()) {
            @Override
            public final void onError(ApiException e) {
                super.onError(e);
                showErrorState(PickPaperFragment.this);
            }

            @Override
            public final void onStart() {
                super.onStart();
                requireYtkActivity().pageDelegate.showDialog(LegacyBaseActivity.class);
            }

            @Override
            public final void onFinish() {
                super.onFinish();
                requireYtkActivity().pageDelegate.dismissDialog(LegacyBaseActivity.class);
            }

            @Override
            public final void onSuccess(Object o) {
                List paperTuples2 = (List) o;
                super.onSuccess(paperTuples2);
                // Rebuilds the shared cache from scratch: the flat list and each non-null
                // per-filter list are emptied first, so tuples from an earlier load do not mix
                // with the new ones.
                Objects.requireNonNull(PaperTupleCache.getInstance());
                PaperTupleCache.paperTuples.clear();
                for (List tuples : (Collection<List<PaperTuple>>) PaperTupleCache.paperTuplesByGrade.values()) {
                    if (tuples != null) {
                        tuples.clear();
                    }
                }
                if (!CommonUtils3.isCollectionEmpty(paperTuples2)) {
                    PaperTupleCache.paperTuples.addAll(paperTuples2);
                    if (!CommonUtils3.isCollectionEmpty(PaperTupleCache.paperTuples)) {
                        // Groups tuples by getFilter(), creating a bucket the first time each
                        // filter value appears.
                        for (PaperTuple tuple : (ArrayList<PaperTuple>) PaperTupleCache.paperTuples) {
                            int filter = tuple.getFilter();
                            if (!PaperTupleCache.paperTuplesByGrade.containsKey(filter)) {
                                PaperTupleCache.paperTuplesByGrade.put(filter, new ArrayList<>());
                            }
                            ((List) PaperTupleCache.paperTuplesByGrade.get(filter)).add(tuple);
                        }
                    }
                }
                for (int i = 0; i < paperTypes.length; i++) {
                    UniPrefStore store = UniPrefStore.getInstance();
                    // Restores the last saved position for this filter, defaulting to 0, which is
                    // the "all" entry inserted below.
                    selectedIndexes[i] = store.getUserPrefs().getInt(store.getPaperFilterTuple(paperTypes[i]), 0);
                    List<PaperTuple> paperTuples3 = PaperTupleCache.getInstance().getPaperTuples(paperTypes[i]);
                    // Prepends a synthetic "all" tuple and shifts the real tuples to positions 1
                    // and up. Saved indexes count this entry.
                    paperTuples3.add(0, PaperTuple.newFilterAllTuple(paperTypes[i]));
                    ArrayList<String> list = new ArrayList<>();
                    for (PaperTuple paperTuple : paperTuples3) {
                        list.add(paperTuple.getName());
                    }
                    // The label below comes from the index the view reports after setItems, not
                    // from selectedIndexes directly.
                    filterSettingViews[i].setSelectedIndex(selectedIndexes[i]);
                    filterSettingViews[i].setItems(list);
                    // The listener receives the filter's index and this list, including the "all"
                    // entry, so it can map the chosen position back to a tuple.
                    filterSettingViews[i].setDelegate(new PaperFilterListener(PickPaperFragment.this, i, paperTuples3));
                    filterContainers[i].setOnClickListener(new FilterToggleListener(PickPaperFragment.this, i));
                    filterTexts[i].setText(paperTuples3.get(filterSettingViews[i].getSelectedIndex()).getName());

                }
                // Papers are requested only after every filter is set up, because fetchPaperList
                // reads selectedIndexes and the cache filled above.
                fetchPaperList();
                refreshSelectedCount();

            }
        }.call(requireYtkActivity());
    }

    /**
     * The arrays are built after the views are injected and before fetchFilters indexes into them.
     * Their order must match paperTypes: the district views go with type 1 and the paper-type
     * views with type 2.
     */
    @Override
    public final void initViews() {
        adapter = new PaperItemAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PaperItemClickListener(this));
        selectedCountBottomView.setDelegate(selectedCountDelegate);
        reloadTipView.setOnClickListener(new ReloadClickListener(this));
        filterContainers = new ViewGroup[] {districtContainer, paperTypeContainer};
        filterTexts = new TextView[] {districtText, paperTypeText};
        filterSettingViews = new DragDownSelectionView[] {districtSettingView, typeSettingView};
        selectedIndexes = new int[paperTypes.length];
        fetchFilters();

    }

    /**
     * Error layout: hides the filters, the list and the count bar, and shows the reload tip, whose
     * click listener is set in initViews.
     */
    public static void showErrorState(PickPaperFragment fragment) {
        fragment.reloadTipView.setVisibility(View.VISIBLE);
        fragment.tupleContainer.setVisibility(View.GONE);
        fragment.listContainer.setVisibility(View.GONE);
        fragment.selectedCountBottomView.setVisibility(View.GONE);
    }

    /**
     * An empty or null result shows the empty tip instead of the list. Otherwise the adapter
     * receives the items and the list scrolls back to the position that pause saved under
     * getCacheKey for the current user.
     */
    public static void showPapers(PickPaperFragment fragment, List paperItems) {
        fragment.reloadTipView.setVisibility(View.GONE);
        fragment.tupleContainer.setVisibility(View.VISIBLE);
        fragment.listContainer.setVisibility(View.VISIBLE);
        fragment.selectedCountBottomView.setVisibility(View.VISIBLE);
        if (CommonUtils3.isCollectionEmpty(paperItems)) {
            fragment.listView.setVisibility(View.GONE);
            fragment.emptyTipView.setVisibility(View.VISIBLE);
            fragment.emptyTipView.setTip("暂无套卷", "", R.drawable.icon_group_empty, null);
        }
        else {
            fragment.emptyTipView.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.adapter.setItems(paperItems);
            fragment.adapter.notifyDataSetChanged();
            KeypointLogic keypointLogic = KeypointLogic.getInstance();
            String cacheKey = fragment.getCacheKey();
            String savedPosition = keypointLogic.getPrefs().getValue(UniPrefStore.currentUserId(), cacheKey);
            // When no position has been saved, an empty string is decoded instead of null.
            keypointLogic.restoreScrollPosition(fragment.listView, (Integer[]) PositionCodec.decode(savedPosition != null ? savedPosition : ""));
        }

    }

    /**
     * Skipped while the count bar is hidden, as after showErrorState. resume and fetchFilters call
     * it to pick up selection changes made elsewhere.
     */
    public final void refreshSelectedCount(){
        if(selectedCountBottomView.getVisibility() == View.VISIBLE) {
            selectedCountBottomView.setSelectedCount(DraftStore.getInstance().getSelectedCount());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_pick_paper_list, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrogLogger2.getInstance().logEvent("Paper", "enter");
    }

    @Override
    public final void resume() {
        refreshSelectedCount();
    }

    /**
     * Saves state only while the list is visible, so an error screen never overwrites the stored
     * scroll position or filter choices. The scroll position is stored per user under getCacheKey,
     * then each filter's selected index under its own preference key.
     */
    @Override
    public final void pause() {
        if (listContainer.getVisibility() == View.VISIBLE) {
            String cacheKey = getCacheKey();
            if (cacheKey != null) {
                KeypointLogic keypointLogic = KeypointLogic.getInstance();
                PrefTable2 positionStore = keypointLogic.getPrefs();
                Integer[] scrollPosition = keypointLogic.getScrollPosition(listView);
                PrefTableHelper.putUserString(positionStore, UniPrefStore.currentUserId(), cacheKey, PositionCodec.encode(scrollPosition));
            }
            for (int i = 0; i < paperTypes.length; i++) {
                UniPrefStore store = UniPrefStore.getInstance();
                PrefTable userPrefs = store.getUserPrefs();
                // ensureEditor is called before the editor field is read, the same order
                // ViewClickHandler uses.
                userPrefs.ensureEditor();
                PrefTable.PrefsEditor editor = userPrefs.editor;
                editor.putInt(store.getPaperFilterTuple(paperTypes[i]), selectedIndexes[i]);
                editor.commit();

            }
        }
    }

    /**
     * The key combines the class name, phase and subject, with -1 in the last slot. A different
     * phase or subject therefore keeps its own scroll position.
     */
    public final String getCacheKey() {
        return KeypointLogic.getInstance().buildPositionKey(getClass().getSimpleName(), getPhaseId(), getSubjectId(), -1);
    }

    /**
     * Renders each PaperItem in a PickPaperItemView built in code by createView.
     */
    public final class PaperItemAdapter extends BaseListAdapter<PaperItem> {
        @Override
        public final void bindView(int position, View view) {
            PaperItem item = (PaperItem) getItem(position);
            ((PickPaperItemView) view).bindPaperItem(item);
        }

        public PaperItemAdapter(Context context) {
            super(context);
        }

        @Override
        public final int getLayoutId() {
            return R.id.view_pick_paper_item;
        }

        @Override
        public final View createView(LayoutInflater inflater, ViewGroup parent) {
            return new PickPaperItemView(context);
        }
    }
}
