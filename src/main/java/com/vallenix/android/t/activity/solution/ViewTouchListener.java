/*
 * Touch listener for the question pager: turns text-pattern popups off when a finger lifts
 * (ACTION_UP, 1) and on while it moves (ACTION_MOVE, 2).
 */
package com.vallenix.android.t.activity.solution;

import android.view.MotionEvent;
import android.view.View;

import unnamed.TextPatternUtils;

public final class ViewTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 1:
                TextPatternUtils.setPopupEnabled(false);
                break;
            case 2:
                TextPatternUtils.setPopupEnabled(true);
                break;
        }
        // Returning false leaves the event unconsumed, so the pager still handles swipes.
        return false;
    }
}
