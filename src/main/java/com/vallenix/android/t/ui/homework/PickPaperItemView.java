/*
 * A list row for one paper, showing its name and a summary line with question count and
 * difficulty, plus an icon wired to PaperItemClickListener. initLayout inflates the layout,
 * injects the views and sets padding. bindPaperItem then fills the text views from a PaperItem.
 */
package com.vallenix.android.t.ui.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.t.data.homework.PaperItem;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.Dimens;
import unnamed.ViewId;

public class PickPaperItemView extends FbRelativeLayout {
    @ViewId(R.id.icon)
    private ImageView iconView;

    @ViewId(R.id.paper_name)
    private TextView nameView;

    @ViewId(R.id.paper_meta)
    private TextView metaView;

    /**
     * Holds the last non-null item bound; a null bind keeps the previous item and its text.
     */
    public PaperItem paperItem;

    public PickPaperItemView(Context context) {
        super(context);
    }

    public PickPaperItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickPaperItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initLayout(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initLayout(context, inflater, attrs);
        inflater.inflate(R.layout.view_pick_paper_item, this);
        AppHelper.injectView(this, this);

        // The right side gets no padding while the other three use the common spacing.
        setPadding(Dimens.commonSpacing, Dimens.commonSpacing, 0, Dimens.commonSpacing);
        iconView.setOnClickListener(new PaperItemClickListener(this));
    }

    public final void bindPaperItem(PaperItem item) {
        if(item != null) {
            paperItem = item;
            nameView.setText(item.getName());
            // The Chinese summary reads as a total question count and a difficulty shown to one
            // decimal. For example, 20 questions at difficulty 2.5 give 共20题，难度2.5.
            metaView.setText(String.format("共%d题，难度%.1f", item.getQuestionCount(), item.getDifficulty()));
        }
    }

    public void setDelegate(PaperItemDelegate delegate) {

    }

    public static abstract class PaperItemDelegate {
    }
}
