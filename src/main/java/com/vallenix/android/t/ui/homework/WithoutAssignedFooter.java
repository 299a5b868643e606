/*
 * A horizontal footer holding one checkable switch on the window background, with common spacing
 * on all sides. A tap logs a click event and toggles the switch. isSwitcherChecked and
 * setSwitcherChecked let the owning screen read or set the state without a tap.
 */
package com.vallenix.android.t.ui.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.Dimens;
import unnamed.FrogLogger2;
import unnamed.ViewId;

public class WithoutAssignedFooter extends FbLinearLayout {

    @ViewId(R.id.switcher)
    private CheckedTextView switcherView;

    public WithoutAssignedFooter(Context context) {
        super(context);
    }

    public WithoutAssignedFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WithoutAssignedFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_without_assigned_footer, this);
        // The click listener below captures switcherView, so injection has to follow inflation.
        AppHelper.injectView(this, this);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.ytkui_bg_window);
        setPadding(Dimens.commonSpacing, Dimens.commonSpacing, Dimens.commonSpacing, Dimens.commonSpacing);
        switcherView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap is logged before the toggle, whatever the current state.
                FrogLogger2.getInstance().logClick("KeyPointPage", "filter/switch");
                switcherView.toggle();
            }
        });
    }

    public final boolean isSwitcherChecked() {
        return switcherView.isChecked();
    }

    /**
     * Setting the state here logs nothing, unlike a tap.
     */
    public final void setSwitcherChecked(boolean checked) {
        switcherView.setChecked(checked);
    }
}
