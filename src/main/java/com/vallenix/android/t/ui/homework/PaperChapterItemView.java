/*
 * A list row for one chapter, showing the chapter name with its question count and a check icon
 * whose image follows the checked flag. ChapterItemClickListener is attached to the icon in
 * initLayout and uses the delegate to cap and report selection changes. The delegate has to be set
 * before bindChapterItem, because binding asks it for the chapter's selection and skips that step
 * when it is null.
 */
package com.vallenix.android.t.ui.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.t.data.homework.ChapterPickItem;
import com.vallenix.android.t.data.homework.PickItem;
import com.vallenix.android.t.ui.thumbnail.QuestionThumbnailSelectView;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.ViewId;

public class PaperChapterItemView extends FbRelativeLayout {
    @ViewId(R.id.name_view)
    private TextView nameView;

    @ViewId(R.id.image_view)
    private ImageView checkedImageView;

    /**
     * ChapterItemClickListener reads and writes these fields directly. Changing checked without
     * setChecked would leave the icon showing the old state.
     */
    public ChapterPickItem chapterItem;
    public boolean checked = false;
    public ChapterItemDelegate delegate;

    public PaperChapterItemView(Context context) {
        super(context);
    }

    public PaperChapterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaperChapterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initLayout(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initLayout(context, inflater, attrs);
        inflater.inflate(R.layout.view_paper_chapter_item, this);
        // checkedImageView is used just below, so injection has to follow inflation.
        AppHelper.injectView(this, this);

        checkedImageView.setOnClickListener(new ChapterItemClickListener(this));
    }

    /**
     * Items that are not a ChapterPickItem, null included, are ignored and leave the previous
     * chapter and text in place. For example, a chapter named Ratios with 12 question ids shows
     * "Ratios ( 12 )".
     */
    public final void bindChapterItem(PickItem item) {
        if(item instanceof ChapterPickItem){
            chapterItem =(ChapterPickItem)item;
            nameView.setText(String.format("%s ( %d )", chapterItem.getName(), chapterItem.getQuestionIds().size()));
            if (delegate != null) {
                setChecked(delegate.isSelected(chapterItem));
            }
        }
    }

    public void setDelegate(ChapterItemDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Swaps the icon between the checked and unchecked drawables but does not notify the delegate;
     * the click listener does that itself.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        checkedImageView.setImageResource(checked ? R.drawable.icon_checked : R.drawable.icon_unchecked);
    }

    /**
     * The click listener passes the bound chapter here so its questions can be added to the
     * running count before checking.
     */
    public interface ChapterItemDelegate extends QuestionThumbnailSelectView.SelectDelegate {
        int getSelectedQuestionCount(PickItem questionFolder);
    }
}
