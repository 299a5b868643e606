/*
 * A rich input cell for login screens that swaps the label divider text for three spaces. It
 * supplies login colour resources for the divider in both focus states and for the hint.
 */
package com.vallenix.android.t.ui.input;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.teacher.R;

public class LoginInputCell extends RichInputCell {
    public LoginInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginInputCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        // Runs after the base setup, so it overwrites the colon suffix that showLabelSuffix may
        // have set.
        labelDivider.setText("   ");
    }


    @Override
    public final int getFocusedDividerColorRes() {
        return R.color.login_input_divider_focused;
    }

    @Override
    public final int getDividerColorRes() {
        return R.color.login_input_divider;
    }

    @Override
    public final int getHintColorRes() {
        return R.color.login_text_edit_hint;
    }
}
