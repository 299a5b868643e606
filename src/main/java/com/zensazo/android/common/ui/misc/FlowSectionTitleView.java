/*
 * A compact variant of SectionTitleView that keeps the base setup, then shrinks the title text,
 * hides both borders and fixes the title to a 28dp row, centred vertically with no top or bottom
 * margin. It also recolours the title when onSent runs.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import unnamed.ColorRes2;
import unnamed.DensityUtils;
import unnamed.DimenRes;

public class FlowSectionTitleView extends SectionTitleView {
    public FlowSectionTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowSectionTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        // Runs after super.initView, so these settings replace the attribute-driven values the
        // base class applied, including any border visibility set in XML.
        DensityUtils.setTextSize(titleTextView, DimenRes.text_12);
        setBorderVisibility(false, false);
        titleTextView.setHeight(DensityUtils.dpToPx(28.0F));
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleTextView.getLayoutParams();
        params.bottomMargin = 0;
        params.topMargin = 0;
    }

    @Override
    public final void onSent() {
        // The base call sets all section colours first, so the flow text colour set afterward wins
        // over the base title colour.
        super.onSent();
        getThemePlugin().setTextColor(titleTextView, ColorRes2.ytkui_text_flow_section);
    }
}
