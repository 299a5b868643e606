/*
 * Shows a labeled solution section whose body is a plain TextView holding the bound string, with a
 * text size that can be changed after binding.
 */
package com.vallenix.android.t.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.vallenix.android.teacher.R;

import unnamed.DensityUtils;
import unnamed.ViewComponent;

public class SolutionSectionTextView extends SolutionSectionView<TextView, String> implements ViewComponent {

    public SolutionSectionTextView(Context context) {
        super(context);
    }

    public SolutionSectionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionSectionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void applyTextSize(int unit) {
        // DensityUtils.toPixel converts the given size to pixels, and COMPLEX_UNIT_PX keeps
        // TextView from scaling it again.
        getContentView().setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.toPixel(unit));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_solution_section_text;
    }

    @Override
    public final void bindContent(TextView contentView, String data) {
        // A null string shows as empty text.
        contentView.setText(data);
    }
}
