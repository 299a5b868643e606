/*
 * Draws one question cell of the answer card: a proportion circle with the question's correct rate
 * or answer count, the 1-based question number and a new-comment marker. bind reads the report at
 * the given adapter position and refreshes all three.
 */
package com.vallenix.android.t.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.t.data.homework.QuestionReport;
import com.vallenix.android.teacher.R;

import unnamed.AnswerAdapter;
import unnamed.AppHelper;
import unnamed.DensityUtils;
import unnamed.ViewId;

public class ReportAnswerItem extends BaseAnswerItem<QuestionReport> {
    @ViewId(R.id.circle)
    private ProportionCircleView circleView;
    @ViewId(R.id.has_new_comment)
    private ImageView newComment;
    @ViewId(R.id.index)
    private TextView indexView;

    public ReportAnswerItem(Context context) {
        super(context);
    }

    public ReportAnswerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportAnswerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_report_answer_item, this);
        AppHelper.injectView(this, this);
        setOrientation(VERTICAL);
    }

    @Override
    public final void bind(AnswerAdapter<QuestionReport> adapter, int position) {
        QuestionReport report = adapter.getItem(position);
        // Type 100 shows how many students answered instead of a rate, with an empty circle and
        // smaller two-line text. Every other type shows the rounded percent, so a rate of 0.456
        // becomes 46 and shows "46%" at 14sp.
        if (report.getType() != 100) {
            int percent = (int) Math.round(100.0 * report.getCorrectRate());
            circleView.setPercent(percent);
            circleView.setText(String.format("%d%%", percent));
            DensityUtils.setTextSizeSp(circleView, 14);
        } else {
            circleView.setPercent(0);
            circleView.setText(String.format("%d人\n作答", report.getAnswerCount()));
            DensityUtils.setTextSizeSp(circleView, 10);
            circleView.setLineSpacing(2.0F, 1.0F);
        }
        indexView.setText(String.valueOf(position + 1));
        // The marker shows only while the question has uncommented answers.
        newComment.setVisibility(report.getUncommentedCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the previous visibility so that a caller can restore it after a temporary change.
     */
    public final int setNewCommentVisibility(int visibility) {
        int oldVisibility = newComment.getVisibility();
        newComment.setVisibility(visibility);
        return oldVisibility;
    }
}
