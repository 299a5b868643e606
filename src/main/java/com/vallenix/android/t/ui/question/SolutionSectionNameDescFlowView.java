/*
 * Shows a labeled solution section whose body is a NameDescFlowLayout filled from a NameDesc
 * array. bindSection sets the label and calls bindContent, which passes the stored selection
 * listener, if any, and then the items to the layout.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.t.data.preview.NameDesc;
import com.vallenix.android.t.ui.FlowLayout;
import com.vallenix.android.t.ui.NameDescFlowLayout;
import com.vallenix.android.teacher.R;

public class SolutionSectionNameDescFlowView extends SolutionSectionView<NameDescFlowLayout, NameDesc[]> {

    public FlowLayout.ItemSelectListener<NameDesc> delegate;

    public SolutionSectionNameDescFlowView(Context context) {
        super(context);
    }

    public SolutionSectionNameDescFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionSectionNameDescFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_solution_section_name_desc_flow;
    }

    @Override
    public final void bindContent(NameDescFlowLayout contentView, NameDesc[] data) {
        // Without a delegate the layout keeps whatever listener it was given before.
        if (delegate != null) {
            contentView.setDelegate(delegate);
        }
        contentView.setItems(data, false);
    }

    /**
     * Takes effect only when bindContent runs again.
     */
    public void setDelegate(FlowLayout.ItemSelectListener<NameDesc> delegate) {
        this.delegate = delegate;
    }
}
