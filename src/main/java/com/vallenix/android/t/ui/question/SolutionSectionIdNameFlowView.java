/*
 * Shows a labeled solution section whose body is an IdNameFlowLayout filled from an IdName array.
 * The inherited bindSection sets the label and then calls bindContent, which hands any stored
 * selection listener and the items to the layout.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.t.data.preview.IdName;
import com.vallenix.android.t.ui.FlowLayout;
import com.vallenix.android.t.ui.IdNameFlowLayout;
import com.vallenix.android.teacher.R;

public class SolutionSectionIdNameFlowView extends SolutionSectionView<IdNameFlowLayout, IdName[]> {

    /**
     * Only stored here; the layout receives it at the next bindContent, so set it before
     * bindSection.
     */
    public FlowLayout.ItemSelectListener<IdName> delegate;

    public SolutionSectionIdNameFlowView(Context context) {
        super(context);
    }

    public SolutionSectionIdNameFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionSectionIdNameFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_solution_section_id_name_flow;
    }

    @Override
    public final void bindContent(IdNameFlowLayout contentView, IdName[] data) {
        // A null delegate leaves any listener the layout already holds in place.
        if (delegate != null) {
            contentView.setDelegate(delegate);
        }
        contentView.setItems(data, false);
    }

    public void setDelegate(FlowLayout.ItemSelectListener<IdName> delegate) {
        this.delegate = delegate;
    }
}
