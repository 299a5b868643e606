/*
 * Extends the rich input cell with an extra action text view from its own layout. It fixes the
 * description colour and themes the action view after the inherited views.
 */
package com.vallenix.android.t.ui.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallenix.android.teacher.R;

import unnamed.ViewId;

public class ActionInputCell extends RichInputCell {
    @ViewId(R.id.text_action)
    private TextView actionView;

    public ActionInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionInputCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_action_input_cell;
    }

    public TextView getActionView() {
        return actionView;
    }

    /**
     * Declared final, so subclasses such as the login action cell keep this description colour.
     */
    @Override
    public final int getDescColorRes() {
        return R.color.text_003;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // Runs after the base theming, so the action view gets its own colour resource on top of
        // the shared label, input and description colours.
        getThemePlugin().setTextColor(actionView, R.color.selector_text_action_input);
    }
}
