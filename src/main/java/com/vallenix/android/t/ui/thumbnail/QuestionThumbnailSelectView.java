/*
 * Thumbnail row with a checkbox action that selects or unselects its item. It asks a
 * SelectDelegate for the current selection and reports each change back to it.
 */
package com.vallenix.android.t.ui.thumbnail;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.teacher.R;

import unnamed.CommonUtils4;
import unnamed.LogUtils;

public class QuestionThumbnailSelectView extends QuestionThumbnailView {

    public interface SelectDelegate {
        QuestionWithSolution getQuestion(int index);
        int getSelectedCount();
        boolean isSelected(PickItem pickItem);
        void onSelectionChanged(PickItem pickItem, boolean selected);
        void onPreview(PickItem pickItem);
    }

    public SelectDelegate delegate;
    /**
     * Local check state; updateActionView resets it from the delegate, and it decides which icon
     * setChecked shows.
     */
    public boolean checked = false;

    public QuestionThumbnailSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionThumbnailSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final QuestionWithSolution getQuestion(int index) {
        return delegate.getQuestion(index);
    }

    @Override
    public void onActionClick() {
        // Only selecting is capped, and it needs a bound item: the item's question count is added
        // to the delegate's count before the threshold test, e.g. 3 selected plus an item of 2
        // questions tests 5. Over the limit a toast is shown and nothing changes.
        if (!checked && delegate != null) {
            int selectedCount = delegate.getSelectedCount() + item.getQuestionIds().size();
            if (LogUtils.isOverThreshold(selectedCount)) {
                CommonUtils4.showToastRes(R.string.question_count_ceiling_reached);
                return;
            }
        }
        boolean newSelected = !checked;
        setChecked(newSelected);
        // The delegate hears the new state after the icon has already switched.
        if (delegate != null && item != null) {
            delegate.onSelectionChanged(item, checked);
        }
    }

    /**
     * Changes state and icon only and does not notify the delegate, so updateActionView can use it
     * to sync without a callback.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        actionImageView.setImageResource(checked ? R.drawable.icon_checked : R.drawable.icon_unchecked);
    }

    @Override
    public void updateActionView() {
        if (delegate != null && item != null) {
            setChecked(delegate.isSelected(item));
        }
    }

    @Override
    public void onItemClick() {
        if (delegate != null && item != null) {
            delegate.onPreview(item);
        }
    }

    public void setDelegate(SelectDelegate delegate) {
        this.delegate = delegate;
    }
}
