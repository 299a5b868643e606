/*
 * Forwards a click to the report info's delegate as a detail request. Nothing happens while that
 * delegate is null.
 */
package com.vallenix.android.t.ui.report;

import android.view.View;

public final class FirstActionClickListener implements View.OnClickListener {
	public final HomeworkReportBasicInfo info;

	public FirstActionClickListener(HomeworkReportBasicInfo info) {
		this.info = info;
	}

	@Override
	public final void onClick(View view) {
		if (this.info.delegate != null) {
			this.info.delegate.onDetailClick();
		}
	}
}
