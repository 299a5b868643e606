package com.vallenix.android.t.ui;

import android.view.View;

import com.vallenix.android.t.activity.homework.IndividualKeypointTreeFragment;

/**
 * Lowers the fragment's questionCount by one, never below 1, and shows the result.
 */
public final class ChangeCountDecrementListener implements View.OnClickListener {
    public final ChangeCountView view;

    public ChangeCountDecrementListener(ChangeCountView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        synchronized (view) {
            if (view.delegate != null) {
                // Assumes the delegate is a QuestionCountDelegate; any other type throws
                // ClassCastException.
                IndividualKeypointTreeFragment.QuestionCountDelegate
                        delegate = (IndividualKeypointTreeFragment.QuestionCountDelegate) view.delegate;
                int result = delegate.fragment.questionCount;
                // E.g. count 1 gives 0, which is rejected, so 1 is kept and redrawn.
                int inc = result - 1;

                // 数量最少为1
                if (inc >= 1) {
                    delegate.fragment.questionCount = inc;
                    result = inc;
                }

                delegate.fragment.questionCount = result;
                String strRes = String.valueOf(result);
                ChangeCountView.getCountTextView(view).setText(strRes);
            }
        }
    }
}
