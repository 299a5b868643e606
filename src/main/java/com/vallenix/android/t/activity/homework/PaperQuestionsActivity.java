/*
 * Shows one paper's questions as a list grouped under chapter rows and lets the user add them to a
 * selection kept by DraftStore, keyed by question id. onCreate parses the paper item from the
 * "paper_item" extra, sets up the title bar, list, bottom count bar and reload tip, then runs
 * PaperQuestionsLoadTask on the shared single-thread executor. buildChapterGroups turns the flat
 * pickItems into selectedItems with chapter rows inserted. Row checkboxes, chapter rows and the
 * select-all button all write to DraftStore, and each change is followed by updateSelectAllButton
 * and refreshPickViews so the views match the store. onPause saves selectedItems and the scroll
 * position; onResume restores them through refreshPickViews.
 */
package com.vallenix.android.t.activity.homework;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.vallenix.android.t.activity.base.BaseActivity;
import com.vallenix.android.t.data.homework.ChapterPickItem;
import com.vallenix.android.t.data.homework.Paper;
import com.vallenix.android.t.data.homework.PaperItem;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.data.preview.Chapter;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.t.datasource.PickQuestionStore;
import com.vallenix.android.t.logic.KeypointLogic;
import com.vallenix.android.t.ui.ReloadTipView;
import com.vallenix.android.t.ui.SelectedCountBottomView;
import com.vallenix.android.t.ui.homework.PaperChapterItemView;
import com.vallenix.android.t.ui.thumbnail.QuestionThumbnailSelectView;
import com.vallenix.android.t.util.ActivityUtils;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.navibar.BackAndTextBar;
import com.zensazo.android.common.navibar.BackBar;
import com.zensazo.android.common.ui.misc.SectionTitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppHelper;
import unnamed.CommonUtils3;
import unnamed.CommonUtils4;
import unnamed.DraftStore;
import unnamed.FrogLogger2;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.PaperSubmitClickListener;
import unnamed.ViewId;

public class PaperQuestionsActivity extends BaseActivity
{
    /**
     * Static, so every instance's load tasks share it and run one at a time.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @ViewId(R.id.title_bar)
    private BackAndTextBar titleBar;

    @ViewId(R.id.list_view)
    private ListView listView;

    @ViewId(R.id.selected_count_view)
    private SelectedCountBottomView selectedCountBottomView;

    @ViewId(R.id.api_error_tip)
    private ReloadTipView reloadTipView;

    public PaperQuestionAdapter adapter;
    public PaperItem paperItem;
    public Paper paper;
    /**
     * Flat list of pick items used for select-all and for DraftStore calls; it stays null until
     * set outside this class's methods, and onPause saves only when it is non-null.
     */
    public List<PickItem> pickItems;
    /**
     * pickItems plus the chapter rows added by buildChapterGroups; this is the list saved in
     * onPause.
     */
    public ArrayList selectedItems;
    /**
     * Maps a question id to its pick item; getSelectedQuestionCount reads it.
     */
    public Map<Integer, PickItem> questionIdToPickItem;

    /**
     * Each row's view type is its PickItem type, so ListView recycles views per type;
     * getViewTypeCount must exceed every type value returned, or ListView fails.
     */
    public static final class PaperQuestionAdapter extends BaseAdapter
    {
        public Context context;
        public ArrayList items;
        public QuestionThumbnailSelectView.SelectDelegate delegate;

        public PaperQuestionAdapter(Context context, QuestionThumbnailSelectView.SelectDelegate delegate)
        {
            super();
            this.context = context;
            items = new ArrayList();
            this.delegate = delegate;
        }

        @Override
        public final int getCount()
        {
            return items.size();
        }

        @Override
        public final Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position)
        {
            return position;
        }

        @Override
        public final int getItemViewType(int position)
        {
            // The raw items list must hold only PickItem objects, or this cast throws.
            PickItem item = (PickItem) getItem(position);
            return item.getType();
        }

        @Override
        public final int getViewTypeCount()
        {
            return PickItem.TYPE_COUNT;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            int type = getItemViewType(position);

            // Only chapter, material and question types get a view; any other type leaves
            // convertView null, and null is returned below.
            if (convertView == null)
            {
                if (type == PickItem.TYPE_CHAPTER)
                {
                    convertView = new PaperChapterItemView(context);
                }
                else if (type == PickItem.TYPE_MATERIAL || type == PickItem.TYPE_QUESTION)
                {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.adapter_paper_question_pick_with_divider, parent, false);
                    ViewHolder holder = new ViewHolder();
                    AppHelper.injectView(holder, convertView);
                    convertView.setTag(holder);
                }
            }

            PickItem item = (PickItem) getItem(position);

            if (item == null || convertView == null)
            {
                return convertView;
            }

            if (type == PickItem.TYPE_CHAPTER)
            {
                PaperChapterItemView chapterView = (PaperChapterItemView) convertView;
                // The cast holds here because the activity passes chapterItemDelegate, which is a
                // ChapterItemDelegate, as the adapter's delegate.
                chapterView.setDelegate((PaperChapterItemView.ChapterItemDelegate) delegate);
                chapterView.bindChapterItem(item);
            }
            else if (type == PickItem.TYPE_MATERIAL || type == PickItem.TYPE_QUESTION)
            {
                ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.questionThumbnailSelectView.setDelegate(delegate);
                holder.questionThumbnailSelectView.selected = true;
                holder.questionThumbnailSelectView.bindItem(item);
                // The divider is hidden on the last row and on a row directly before a chapter
                // row; for rows [chapter, q, q, chapter, q] it shows only on index 1.
                if (position == getCount() - 1 || getItemViewType(position + 1) == PickItem.TYPE_CHAPTER)
                {
                    holder.dividerView.setVisibility(View.GONE);
                }
                else
                {
                    holder.dividerView.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }

        /**
         * Both fields are filled by AppHelper.injectView from the inflated row layout.
         */
        public static final class ViewHolder implements unnamed.ViewHolder
        {
            @ViewId(R.id.question_select_view)
            private QuestionThumbnailSelectView questionThumbnailSelectView;

            @ViewId(com.vallenix.android.teacher.R.id.divider)
            private View dividerView;
        }
    }

    /**
     * Answers selection questions for both row types from DraftStore, and handles previews.
     */
    public PaperChapterItemView.ChapterItemDelegate chapterItemDelegate = new PaperChapterItemView.ChapterItemDelegate()
    {
        @Override
        public QuestionWithSolution getQuestion(int questionId)
        {
            return null;
        }

        @Override
        public void onPreview(PickItem item)
        {
            FrogLogger2.getInstance().logEvent("PaperDetail", "view");
            // Opens the detail screen for the tapped item within this paper, by paper id and item
            // id.
            ActivityUtils.startQuestionDetailSelect(PaperQuestionsActivity.this, paperItem.getId(), item.getId());
        }

        @Override
        public boolean isSelected(PickItem item)
        {
            // A chapter counts as selected only when every question id in it is selected; a
            // chapter with no question ids counts as selected.
            if (item.getType() == PickItem.TYPE_CHAPTER)
            {
                for (int questionId : item.getQuestionIds())
                {
                    if (!DraftStore.getInstance().isSelected(questionId))
                    {
                        return false;
                    }
                }
                return true;
            }
            else
            {
                int questionId = item.getId();
                return DraftStore.getInstance().isSelected(questionId);
            }

        }

        @Override
        public void onSelectionChanged(PickItem item, boolean selected)
        {
            FrogLogger2.getInstance().logEvent("PaperDetail", selected ? "click" : "unclick");
            // A chapter toggles each question id it holds; a single item toggles its own id;
            // pickItems goes along with every call.
            if (item.getType() == PickItem.TYPE_CHAPTER)
            {
                for (int questionId : item.getQuestionIds())
                {
                    DraftStore.getInstance().setSelected(questionId, selected, pickItems);
                }
            }
            else
            {
                int questionId = item.getId();
                DraftStore.getInstance().setSelected(questionId, selected, pickItems);
            }

            // Both refreshes run after every change so the select-all button, rows and bottom
            // count match the store.
            updateSelectAllButton();
            refreshPickViews();
        }

        @Override
        public int getSelectedQuestionCount(PickItem item)
        {
            // Skips ids already selected; for each other id found in questionIdToPickItem it adds
            // the size of that pick item's question id list. Example: ids [1, 2] with 1 selected
            // and 2 mapped to an item holding 3 ids gives 3.
            int count = 0;
            if (item != null)
            {
                for (int questionId : item.getQuestionIds())
                {
                    if (DraftStore.getInstance().isSelected(questionId))
                    {
                        continue;
                    }

                    if (questionIdToPickItem.containsKey(questionId))
                    {
                        count += questionIdToPickItem.get(questionId).getQuestionIds().size();
                    }
                }
            }

            return count;
        }

        @Override
        public int getSelectedCount()
        {
            return DraftStore.getInstance().getSelectedCount();
        }
    };

    public SelectedCountBottomView.SelectedCountListener bottomBarDelegate = new SelectedCountBottomView.SelectedCountListener()
    {
        @Override
        public void onSelectedCountClick()
        {
            // Tapping with nothing selected does nothing.
            if (DraftStore.getInstance().getSelectedCount() > 0)
            {
                FrogLogger2.getInstance().logEvent("PaperDetail", "selected");

                // The "from" extra, 0 when absent, is forwarded to the preview screen.
                int source = getIntent().getIntExtra("from", 0);
                ActivityUtils.startHomeworkPreview(PaperQuestionsActivity.this, source);
            }
        }
    };

    public BackBar.BackBarDelegateAdapter titleBarDelegate = new BackBar.BackBarDelegateAdapter()
    {
        // An unchecked button means the tap selects all; a checked one means it deselects all.
        @Override
        public void onRightClick(CheckedTextView rightTextView)
        {
            if (!rightTextView.isChecked())
            {
                boolean canSelect = false;
                if (pickItems != null)
                {
                    // Sums question counts of items not yet selected. Example: 10 selected,
                    // unselected items holding 2 and 3 questions give allCount 5, and
                    // isOverThreshold is asked about 15.
                    int allCount = 0;
                    for (PickItem pickItem : pickItems)
                    {
                        if (!DraftStore.getInstance().isSelected(pickItem.getId()))
                        {
                            allCount += pickItem.getQuestionIds().size();
                        }
                    }
                    canSelect = allCount > 0 && !LogUtils.isOverThreshold(DraftStore.getInstance().getSelectedCount() + allCount);
                }

                if (canSelect)
                {
                    rightTextView.toggle();
                    onSelectAllToggled(PaperQuestionsActivity.this, rightTextView);
                    return;
                }
            }

            // Reached when select-all was refused: pickItems is null, nothing is left to add, or
            // the total is over the threshold; the ceiling toast is shown and the button stays
            // unchecked.
            if (!rightTextView.isChecked())
            {
                CommonUtils4.showToastRes(R.string.question_count_ceiling_reached);
                return;
            }

            // The button was checked, so toggling unchecks it and onSelectAllToggled clears every
            // item.
            rightTextView.toggle();
            onSelectAllToggled(PaperQuestionsActivity.this, rightTextView);
        }
    };

    public static void updateTitle(PaperQuestionsActivity paperQuestionsActivity)
    {
        Paper paper = paperQuestionsActivity.paper;
        if (paper != null && CommonUtils4.isNotBlank(paper.getShortName()))
        {
            // Replaces the title with the paper's short name when it is not blank, cut to 12
            // characters like the initial title in onCreate.
            paperQuestionsActivity.titleBar.setTitle(CommonUtils4.truncateWithEllipsis(paper.getShortName(), 12));
        }
    }

    /**
     * Same text and checked state as updateSelectAllButton, but it also enables the button.
     */
    public static void syncSelectAllButton(PaperQuestionsActivity paperQuestionsActivity)
    {
        paperQuestionsActivity.titleBar.setRightEnabled(true);
        if (DraftStore.getInstance().isAllSelected(paperQuestionsActivity.pickItems))
        {
            paperQuestionsActivity.titleBar.setRightText(paperQuestionsActivity.getString(R.string.deselect_all));
            ((CheckedTextView) paperQuestionsActivity.titleBar.rightView).setChecked(true);
        }
        else
        {
            paperQuestionsActivity.titleBar.setRightText(paperQuestionsActivity.getString(R.string.select_all));
            ((CheckedTextView) paperQuestionsActivity.titleBar.rightView).setChecked(false);
        }
    }

    /**
     * Applies the button's new checked state to every pick item; with no pick items the button is
     * disabled instead.
     */
    public static void onSelectAllToggled(PaperQuestionsActivity paperQuestionsActivity, CheckedTextView rightTextView)
    {
        if (!CommonUtils3.isCollectionEmpty(paperQuestionsActivity.pickItems))
        {
            for (PickItem pickItem : paperQuestionsActivity.pickItems)
            {
                DraftStore.getInstance().setSelected(pickItem.getId(), rightTextView.isChecked(), paperQuestionsActivity.pickItems);
            }

            paperQuestionsActivity.refreshPickViews();
            paperQuestionsActivity.titleBar.setRightEnabled(true);
            paperQuestionsActivity.titleBar.setRightText(paperQuestionsActivity.getString(rightTextView.isChecked() ?
                    R.string.deselect_all : R.string.select_all));
            return;
        }
        
        paperQuestionsActivity.titleBar.setRightEnabled(false);
    }

    /**
     * Walks chapters from last to first and consumes pickItems from the end, giving each chapter
     * items until the running question count would exceed its question count minus its missings.
     * Example: items A(1), B(2), C(1) and chapters X(1), Y(3): Y takes C and B, stops at A, and
     * goes in at index 1; X takes A and goes in at 0, giving [X, A, Y, B, C].
     */
    public static void buildChapterGroups(PaperQuestionsActivity paperQuestionsActivity)
    {
        // paper must be set whenever pickItems is non-empty, since its question ids are read here.
        if (CommonUtils3.isCollectionEmpty(paperQuestionsActivity.pickItems) ||
                CommonUtils3.isIntArrayEmpty(paperQuestionsActivity.paper.getQuestionIds()))
        {
            return;
        }

        if (paperQuestionsActivity.selectedItems == null)
        {
            paperQuestionsActivity.selectedItems = new ArrayList();
        }
        // Cleared so a rebuild does not duplicate rows.
        paperQuestionsActivity.selectedItems.clear();
        paperQuestionsActivity.selectedItems.addAll(paperQuestionsActivity.pickItems);

        Chapter[] chapters = paperQuestionsActivity.paper.getChapters();
        int index = paperQuestionsActivity.pickItems.size() - 1;

        ChapterPickItem chapterItem;
        Chapter chapter;
        List<Integer> questionIds;
        int count;
        int curCount;
        PickItem pickItem;
        for (int i = chapters.length; --i >= 0;)
        {
            chapter = chapters[i];
            if (chapter == null)
            {
                continue;
            }

            chapterItem = new ChapterPickItem();

            questionIds = new ArrayList();
            curCount = 0;
            for (; index >= 0; index--)
            {
                pickItem = paperQuestionsActivity.pickItems.get(index);
                count = pickItem.getQuestionIds().size();
                curCount += count;
                // The item that overflows is not consumed; the break leaves index on it so the
                // next earlier chapter starts with it.
                if (curCount <= chapter.getQuestionCount() - chapter.getMissings().size())
                {
                    questionIds.add(pickItem.getId());
                }
                else
                {
                    break;
                }
            }

            // A null chapter, or one whose first item already overflows, gets no row; items left
            // unclaimed at the front stay ungrouped.
            if (CommonUtils3.isCollectionEmpty(questionIds))
            {
                continue;
            }

            Collections.reverse(questionIds);
            chapterItem.setQuestionIds(questionIds);
            chapterItem.setName(chapter.getName());

            // Insertions move from back to front, so selectedItems still matches pickItems up to
            // index, and index + 1 is the slot just before the chapter's first item.
            paperQuestionsActivity.selectedItems.add(index + 1, chapterItem);
        }
    }

    /**
     * Text and checked state follow DraftStore.isAllSelected; unlike syncSelectAllButton it leaves
     * the enabled state alone.
     */
    public final void updateSelectAllButton()
    {
        if (DraftStore.getInstance().isAllSelected(pickItems))
        {
            titleBar.setRightText(getString(R.string.deselect_all));
            ((CheckedTextView) titleBar.rightView).setChecked(true);
        }
        else
        {
            titleBar.setRightText(getString(R.string.select_all));
            ((CheckedTextView) titleBar.rightView).setChecked(false);
        }
    }

    /**
     * Redraws the rows and restores the scroll position saved in onPause, then clears it so later
     * refreshes don't jump back; the bottom count updates even without an adapter.
     */
    public final void refreshPickViews()
    {
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
            KeypointLogic.getInstance().restoreScrollPosition(listView,
                    PickQuestionStore.getInstance().getListPosition(paperItem.getId()));
            PickQuestionStore.getInstance().clearListPosition(paperItem.getId());
        }

        selectedCountBottomView.setSelectedCount(DraftStore.getInstance().getSelectedCount());
    }

    public static SelectedCountBottomView getSelectedCountBottomView(PaperQuestionsActivity paperQuestionsActivity)
    {
        return paperQuestionsActivity.selectedCountBottomView;
    }

    public static ReloadTipView getReloadTipView(PaperQuestionsActivity paperQuestionsActivity)
    {
        return paperQuestionsActivity.reloadTipView;
    }

    public static ListView getListView(PaperQuestionsActivity paperQuestionsActivity)
    {
        return paperQuestionsActivity.listView;
    }

    @Override
    public final int getLayoutResId()
    {
        return R.layout.activity_paper_questions;
    }

    @Override
    public final int getBackgroundResId()
    {
        return R.color.bg_002;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            // A parse failure is logged, which leaves paperItem null so the activity finishes
            // below.
            paperItem = JsonUtils.fromJson(getIntent().getStringExtra("paper_item"), PaperItem.class);
        }
        catch (Exception e)
        {
            LogUtils.logException(this, e);
        }
        if (paperItem == null)
        {
            finish();
            return;
        }

        titleBar.setTitle(CommonUtils4.truncateWithEllipsis(paperItem.getName(), 12));
        titleBar.setDelegate(titleBarDelegate);
        // Stays disabled until syncSelectAllButton or onSelectAllToggled enables it.
        titleBar.setRightEnabled(false);

        // The footer is added before the adapter is set.
        SectionTitleView.addFooter(this, listView);
        adapter = new PaperQuestionAdapter(this, chapterItemDelegate);
        listView.setAdapter(adapter);

        selectedCountBottomView.setSelectedCount(DraftStore.getInstance().getSelectedCount());
        selectedCountBottomView.setDelegate(bottomBarDelegate);

        reloadTipView.setOnClickListener(new PaperSubmitClickListener(this));

        // The load runs on the shared single-thread executor.
        new PaperQuestionsLoadTask(this).executeOnExecutor(executor);
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // Saves only after items exist: the grouped list is stored under the paper id with the
        // current scroll position, which refreshPickViews restores on resume.
        if (pickItems != null)
        {
            int paperId = paperItem.getId();
            DraftStore.getInstance().savePickItems(paperId, selectedItems);
            PickQuestionStore.getInstance().setListPosition(paperId,
                    KeypointLogic.getInstance().getScrollPosition(listView));
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // DraftStore is read again on each resume, so the button and counts match the store after
        // returning from another screen.
        updateSelectAllButton();
        refreshPickViews();
    }

    @Override
    public final String getPageName()
    {
        return "PaperDetail";
    }
}
