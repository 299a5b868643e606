package com.vallenix.android.t.ui;

import android.view.View;

/**
 * Lowers the count by one, never below 1, and tells the delegate the result.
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
                int result = view.getCount();
                // E.g. count 1 gives 0, which is rejected, so 1 is kept and redrawn.
                int inc = result - 1;

                // 数量最少为1
                if (inc >= 1) {
                    result = inc;
                }

                view.delegate.onModifyCount(result);
            }
        }
    }
}
