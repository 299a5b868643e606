/*
 * An action input cell whose label divider shows three spaces instead of the text the base setup
 * wrote, such as the colon suffix.
 */
package com.vallenix.android.t.ui.input;

import android.content.Context;
import android.util.AttributeSet;

public class LoginActionCell extends ActionInputCell {
    public LoginActionCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginActionCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        labelDivider.setText("   ");
    }
}
