/*
 * Lets the user browse the questions under one keypoint and toggle whether each is selected for
 * the homework draft. loadPickItems reads the keypoint's items from DraftStore and drops chapter
 * entries, so pager positions index pickItems directly. loadPage syncs the checked flag and icon
 * with the shown item, and onActionClick flips the selection, refusing to add when the question
 * ceiling would be passed. On pause the pager position is mapped back to a position in the full
 * keypoint list, chapters included, and stored per keypoint.
 */
package com.vallenix.android.t.activity.solution;

import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.datasource.PickQuestionStore;
import com.vallenix.android.teacher.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.CommonUtils4;
import unnamed.DraftStore;
import unnamed.FrogLogger2;
import unnamed.LogUtils;

/**
 * 选择要出的作业的时候用来查看大题详情的QuestionDetailActivity
 */
public class QuestionDetailSelectActivity extends QuestionDetailActivity {
    /**
     * Selection state of the item on the current page: set from DraftStore in loadPage and flipped
     * in onActionClick.
     */
    public boolean checked;
    public int keypointId;
    public List<PickItem> keypointItems;

    public QuestionDetailSelectActivity() {
        checked = false;
    }

    @Override
    public final void onFavoriteChanged(boolean isFavorite) {
        if (keypointId != -1001) {
            FrogLogger2.getInstance().logEvent(isFavorite ? "Favorite" : "CancelFavorite", "publish");
        }
    }

    @Override
    public final void loadPage(int index) {
        super.loadPage(index);
        if (pickItems.size() > index) {
            PickItem item = pickItems.get(index);
            checked = DraftStore.getInstance().isSelected(item.getId());
            actionImageView.setImageResource(checked ? R.drawable.icon_question_checked : R.drawable.icon_question_unchecked);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (pickItems != null && !pickItems.isEmpty()) {
            if (getFallbackIndex() != viewPager.getCurrentItem()) {
                int index = viewPager.getCurrentItem();
                // chapter items are not shown in the pager, so skip over them
                for (int i = 0; i < index; i++) {
                    PickItem item = keypointItems.get(i);
                    if (item.getType() == PickItem.TYPE_CHAPTER) {
                        index++;
                    }
                }
                PickQuestionStore.getInstance().setListPosition(keypointId, new Integer[]{index, 0});
            }
        }
    }

    @Override
    public final void loadPickItems() {
        // A missing extra gives -1.
        this.keypointId = getIntent().getIntExtra("keypoint_id", -1);

        keypointItems = DraftStore.getInstance().getPickItems(this.keypointId);
        // With no item list for the keypoint the screen finishes before pickItems is built.
        if (keypointItems == null) {
            finish();
            return;
        }
        pickItems = new ArrayList<>();
        for (PickItem item : keypointItems) {
            if (item.getType() != PickItem.TYPE_CHAPTER) {
                pickItems.add(item);
            }
        }
    }

    @Override
    public final void onActionClick() {
        // Guards against a pager position past the end of pickItems.
        if (viewPager.getCurrentItem() >= pickItems.size()) {
            return;
        }
        PickItem item = pickItems.get(viewPager.getCurrentItem());
        if (!checked) {
            // Only adding is limited. The item's question count plus the draft's current count is
            // checked against the ceiling, and when it is over, a toast is shown and checked stays
            // unchanged.
            int selectedCount = DraftStore.getInstance().getQuestionCount();
            if (LogUtils.isOverThreshold(item.getQuestionIds().size() + selectedCount)) {
                CommonUtils4.showToastRes(R.string.question_count_ceiling_reached);
                return;
            }
        }
        FrogLogger2.getInstance().logClick("QuestionPage", !checked ? "click" : "unclick");
        checked = !checked;
        actionImageView.setImageResource(checked ? R.drawable.icon_question_checked : R.drawable.icon_question_unchecked);
        DraftStore.getInstance().setSelected(item.getId(), checked, pickItems);
    }
}
