/*
 * Difficulty marker placed inside a RelativeLayout, showing a value text over a background image;
 * its horizontal position is read and written as its right margin.
 */
package com.vallenix.android.t.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.ViewId;

public class ExerciseReportDifficultyItemView extends FbRelativeLayout {
    @ViewId(R.id.difficulty_value)
    private TextView difficultyValue;

    @ViewId(R.id.difficulty_value_bg)
    private ImageView difficultyBg;

    public interface DifficultyItemDelegate {
    }

    public ExerciseReportDifficultyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExerciseReportDifficultyItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(R.layout.view_exercise_report_difficulty_item, this, true);
        AppHelper.injectView(this, this);
    }

    public void setDelegate(DifficultyItemDelegate delegate) {
    }

    public void setDifficultyBarLength(int totalWidth) {
    }

    /**
     * Requires RelativeLayout params, so the view must already be added to a RelativeLayout
     * parent.
     */
    public int getPosition() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();

        return layoutParams.rightMargin;
    }

    public void setPosition(int position) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        int currentPosition = getPosition();
        // The left margin moves by the opposite amount, keeping left plus right constant: left 10,
        // right 20 and new position 50 give diff 30, left -20, right 50.
        int diff = position - currentPosition;

        layoutParams.setMargins(layoutParams.leftMargin - diff, layoutParams.topMargin,
                position, layoutParams.bottomMargin);

        // Reassigning the params makes the parent lay the view out again at the new margins.
        setLayoutParams(layoutParams);
    }
}
