/*
 * Handles a tap on a chapter row's check icon. Before checking an unchecked row, it adds the
 * delegate's selected count to this chapter's question count. If LogUtils.isOverThreshold accepts
 * that sum, it shows a toast and stops; otherwise it flips the row and reports the new state to
 * the delegate.
 */
package com.vallenix.android.t.ui.homework;

import android.view.View;

import com.vallenix.android.teacher.R;

import unnamed.CommonUtils4;
import unnamed.LogUtils;

public final class ChapterItemClickListener implements View.OnClickListener {

    public final PaperChapterItemView chapterItemView;

    public ChapterItemClickListener(PaperChapterItemView itemView) {
        this.chapterItemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        PaperChapterItemView itemView = chapterItemView;
        // Only the unchecked-to-checked direction is limited. Unchecking always proceeds, and with
        // no delegate the limit is skipped.
        if (!itemView.checked && itemView.delegate != null) {
            int selectedCount = itemView.delegate.getSelectedCount();
            int keypointCount = itemView.delegate.getSelectedQuestionCount(itemView.chapterItem);
            if (LogUtils.isOverThreshold(selectedCount + keypointCount)) {
                CommonUtils4.showToastRes(R.string.question_count_ceiling_reached);
                return;
            }
        }

        // The toggle happens even without a delegate or chapter item; only the callback below
        // needs both.
        itemView.setChecked(!itemView.checked);

        if (itemView.delegate != null && itemView.chapterItem != null) {
            itemView.delegate.onSelectionChanged(itemView.chapterItem, itemView.checked);
        }
    }
}
