/*
 * A vertical header for a homework report with two label/value rows, one for the homework title
 * and one for the completion time. inflateView builds the layout, fills the @ViewId fields and
 * sets the fixed Chinese label texts. applyTheme then paints the background and gives all four
 * text views the same report-title color. Callers fill titleTextView and timeTextView themselves.
 * applyTheme reads the injected fields, so it depends on inflateView having run first.
 */
package com.vallenix.android.t.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.teacher.R;
import com.zensazo.android.common.theme.ThemePlugin;

import unnamed.AppHelper;
import unnamed.DensityUtils;
import unnamed.ThemeManager;
import unnamed.ViewId;

/**
 * 作业报告-基本信息-标题view
 * 
 */
public class ReportTitleView extends FbLinearLayout {
	@ViewId(R.id.text_title)
	public TextView titleTextView;
	@ViewId(R.id.text_time)
	public TextView timeTextView;
	@ViewId(R.id.label_time)
	public TextView timeLabelView;
	@ViewId(R.id.label_title)
	public TextView titleLabelView;

	public ReportTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ReportTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReportTitleView(Context context) {
		super(context);
	}

	@Override
	public void inflateView(Context c, LayoutInflater inflater, AttributeSet attrs) {
		// The layout is inflated into this view itself, so its rows become direct children laid
		// out top to bottom by the VERTICAL orientation set next.
		inflater.inflate(R.layout.view_report_title, this);
		setOrientation(VERTICAL);
		// The 10dp horizontal padding is converted to pixels once here, and there is no vertical
		// padding.
		int padding = DensityUtils.dp(10);
		setPadding(padding, 0, padding, 0);
		// Injection has to come before the label setText calls below, because those fields are
		// only filled in by this step.
		AppHelper.injectView(this, this);

		this.timeLabelView.setText("完成时间：");
		this.titleLabelView.setText("作业名称：");
	}

	@Override
	public void applyTheme() {
		ThemePlugin plugin = ThemeManager.getThemePlugin();
		// The background and all four text colors are looked up through the current theme plugin,
		// so calling this again after a theme change repaints everything.
		plugin.setBackground(getContext(), this,
				R.color.bg_report_title);
		
		plugin.setTextColor(timeLabelView,
				R.color.text_report_title);
		plugin.setTextColor(titleLabelView,
				R.color.text_report_title);
		plugin.setTextColor(titleTextView,
				R.color.text_report_title);
		plugin.setTextColor(timeTextView,
				R.color.text_report_title);
	}
}
