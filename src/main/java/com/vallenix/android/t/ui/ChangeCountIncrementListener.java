package com.vallenix.android.t.ui;

import android.view.View;

import com.vallenix.android.t.activity.homework.IndividualKeypointTreeFragment;
import com.vallenix.android.teacher.R;

import unnamed.CommonUtils4;

/**
 * Raises the fragment's questionCount by one up to 99; past that it shows a toast instead.
 */
public final class ChangeCountIncrementListener implements View.OnClickListener {
    public final ChangeCountView view;

    public ChangeCountIncrementListener(ChangeCountView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        synchronized (view) {
            if (view.delegate != null) {
                IndividualKeypointTreeFragment.QuestionCountDelegate
                        delegate = (IndividualKeypointTreeFragment.QuestionCountDelegate) view.delegate;
                // E.g. 99 gives 100, which is rejected, so the count stays 99.
                int inc = delegate.fragment.questionCount + 1;

                // 数量最多为99
                if (inc <= 99) {
                    delegate.fragment.questionCount = inc;
                } else {
                    CommonUtils4.showToastRes(R.string.question_count_ceiling_reached);
                }

                // Refreshed even at the ceiling, from the stored count.
                String strRes = String.valueOf(delegate.fragment.questionCount);
                ChangeCountView.getCountTextView(view).setText(strRes);
            }
        }
    }
}
