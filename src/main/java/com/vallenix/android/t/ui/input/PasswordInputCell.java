/*
 * A login input cell that differs only in the layout resource it returns, which the base cell
 * inflates in initLayout before injecting and setting up its views.
 */
package com.vallenix.android.t.ui.input;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.teacher.R;

public class PasswordInputCell extends LoginInputCell {
    public PasswordInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordInputCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_password_input_cell;
    }
}
