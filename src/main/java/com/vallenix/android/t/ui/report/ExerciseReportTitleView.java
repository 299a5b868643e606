/*
 * Compact ReportTitleView variant: after the base initialization it sets the title and time labels
 * and values to 12dip, and its theme gives all four the same text_019 color on a bg_014
 * background.
 */
package com.vallenix.android.t.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;

import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemePlugin;

import unnamed.ListDividerThemePlugin;

public class ExerciseReportTitleView extends ReportTitleView {
    public ExerciseReportTitleView(Context context) {
        super(context);
    }

    public ExerciseReportTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExerciseReportTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // The four text views are used only after the base initialization has run.
        super.initView(context, inflater, attrs);
        titleLabelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        timeLabelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    }

    @Override
    public final void applyTheme() {
        // Takes the plugin from ListDividerThemePlugin.getInstance2() rather than
        // getThemePlugin(), and sets the background with the view's own context.
        ThemePlugin plugin = ListDividerThemePlugin.getInstance2();
        plugin.setBackground(getContext(), this, R.color.bg_014);
        plugin.setTextColor(timeLabelView, R.color.text_019);
        plugin.setTextColor(titleLabelView, R.color.text_019);
        plugin.setTextColor(timeTextView, R.color.text_019);
        plugin.setTextColor(titleTextView, R.color.text_019);
    }
}
