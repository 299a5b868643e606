/*
 * Thumbnail row whose action icon deletes the item, with every decision passed to a DeleteDelegate
 * set through setDelegate. Without a delegate the icon is hidden, clicks do nothing and the row is
 * not compact. While the delegate reports delete mode the row is compact, which limits the
 * thumbnail to 4 lines instead of 12.
 */
package com.vallenix.android.t.ui.thumbnail;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.data.preview.QuestionWithSolution;
import com.vallenix.android.teacher.R;

public class QuestionThumbnailDeleteView extends QuestionThumbnailView {

    public interface DeleteDelegate {
        QuestionWithSolution getQuestion(int index);
        boolean canDelete();
        boolean isDeleteMode();
        void onDelete(PickItem pickItem);
        void onPreview(PickItem pickItem);
    }

    public DeleteDelegate delegate;

    public QuestionThumbnailDeleteView(Context context) {
        super(context);
    }

    public QuestionThumbnailDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionThumbnailDeleteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final QuestionWithSolution getQuestion(int index) {
        // There is no null check here, so the delegate must be set before a question is requested.
        return delegate.getQuestion(index);
    }

    @Override
    public final void onActionClick() {
        if (delegate != null && item != null) {
            delegate.onDelete(item);
        }
    }

    @Override
    public final void updateActionView() {
        // The delete icon is shown only when the delegate allows deleting, and its image is set
        // each time it is shown.
        if (delegate != null && delegate.canDelete()) {
            actionImageView.setVisibility(VISIBLE);
            actionImageView.setImageResource(R.drawable.icon_delete_question_small);
        } else {
            actionImageView.setVisibility(GONE);
        }
    }

    @Override
    public final void onItemClick() {
        if (delegate != null && item != null) {
            delegate.onPreview(item);
        }
    }

    @Override
    public final boolean isCompactMode() {
        return delegate != null && delegate.isDeleteMode();
    }

    public void setDelegate(DeleteDelegate delegate) {
        this.delegate = delegate;
    }
}
