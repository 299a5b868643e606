/*
 * Shows a labeled solution section whose body is a UniUbbView rendering the bound string. The text
 * size and an enclosing ScrollView can be passed through to that content view.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.vallenix.android.teacher.R;

import unnamed.ViewComponent;

public class SolutionSectionUbbView extends SolutionSectionView<UniUbbView, String> implements ViewComponent {

    public SolutionSectionUbbView(Context context) {
        super(context);
    }

    public SolutionSectionUbbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionSectionUbbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_solution_section_ubb;
    }

    @Override
    public final void bindContent(UniUbbView contentView, String data) {
        // Each bind hands the whole string to setUbbAndRefresh, and the content view does the
        // rendering.
        contentView.setUbbAndRefresh(data);
    }

    @Override
    public final void applyTextSize(int unit) {
        // The size goes to the content view as given, with no pixel conversion here, unlike the
        // plain-text section.
        getContentView().setTextSize(unit);
    }

    public void setScrollView(ScrollView scrollView) {
        // Needs initView to have run first, since getContentView is null until the body is
        // inflated.
        getContentView().setScrollView(scrollView);
    }
}
