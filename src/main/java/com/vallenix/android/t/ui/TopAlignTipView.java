/*
 * Vertical container that inflates the view_top_align_tip layout into itself and then fills its
 * @ViewId field, textTitle, by injection, so the tip's content is defined by that layout resource.
 */
package com.vallenix.android.t.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;

import unnamed.AppHelper;
import unnamed.ViewId;

public class TopAlignTipView extends FbLinearLayout {

    @ViewId(R.id.text_title)
    private TextView textTitle;

    public TopAlignTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TopAlignTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflation runs before injectView so that the child views carrying the annotated ids
        // already exist when injection looks for them.
        inflater.inflate(R.layout.view_top_align_tip, this, true);
        AppHelper.injectView(this, this);
    }
}
