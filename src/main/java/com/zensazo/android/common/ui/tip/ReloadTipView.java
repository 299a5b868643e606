package com.zensazo.android.common.ui.tip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.vallenix.android.teacher.R;

/**
 * Shown where content failed to load: it says so and asks to try again. The screen shows it on
 * an API error and reloads when it is tapped (its click listener).
 */
public class ReloadTipView extends TextView {

    public ReloadTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReloadTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        if (getText().length() == 0) {
            setText(R.string.api_error_tip);
        }
    }
}
