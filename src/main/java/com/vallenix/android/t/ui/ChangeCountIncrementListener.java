package com.vallenix.android.t.ui;

import android.view.View;

import com.vallenix.android.teacher.R;

import unnamed.CommonUtils4;

/**
 * Raises the count by one up to 99 (told to the delegate); past that it shows a toast instead.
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
                // E.g. 99 gives 100, which is rejected, so the count stays 99.
                int inc = view.getCount() + 1;

                // 数量最多为99
                if (inc <= 99) {
                    view.delegate.onModifyCount(inc);
                } else {
                    CommonUtils4.showToastRes(R.string.question_count_ceiling_reached);
                }
            }
        }
    }
}
