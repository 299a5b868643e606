/*
 * Shows one homework as an arc with a title and a percentage, switching on the homework's status
 * in bindMeta. setupView inflates the layout, fills the fields, and sets the arc's track and
 * progress colors once.
 */
package com.vallenix.android.t.ui.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.t.data.homework.SHRWithHomeworkMeta;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.ui.progress.ArcProgressView;

import unnamed.AppHelper;
import unnamed.ViewId;

public class StudentRecentHomeworkViewItem extends FbLinearLayout {
    @ViewId(R.id.homework_progress)
    private ArcProgressView arcProgressView;
    @ViewId(R.id.homework_progress_title)
    private TextView titleView;
    @ViewId(R.id.homework_progress_number)
    private TextView numberView;

    public StudentRecentHomeworkViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StudentRecentHomeworkViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setupView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.adapter_recent_homework_view, this);
        AppHelper.injectView(this, this);
        arcProgressView.init(R.color.bg_012, R.color.text_012);
    }

    public final void bindMeta(SHRWithHomeworkMeta homework) {
        // Only status 2 shows a rate; every other status shows the fixed not-finished title in
        // text_013, hides the number and zeroes the arc.
        if (homework.getStatus() == 2) {
            titleView.setText("正确率");
            titleView.setTextColor(getResources().getColor(R.color.text_012));
            numberView.setVisibility(VISIBLE);
            // The text uses the rounded correct rate, for example 0.666 becomes "67%". The arc
            // uses the raw counts, for example 4 correct out of 6 answered.
            numberView.setText(String.valueOf(Math.round(homework.getCorrectRate() * 100)) + "%");
            arcProgressView.setProgress(homework.getCorrectCount(), homework.getAnswerCount());
        } else {
            titleView.setText("未完成");
            titleView.setTextColor(getResources().getColor(R.color.text_013));
            numberView.setVisibility(GONE);
            arcProgressView.setProgress(0, 0);
        }
    }
}
