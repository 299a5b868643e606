/*
 * Forwards a click to the report info's delegate as a finish-count request. Nothing happens while
 * that delegate is null.
 */
package com.vallenix.android.t.ui.report;

import android.view.View;

public final class SecondActionClickListener implements View.OnClickListener {
	public final HomeworkReportBasicInfo info;

	public SecondActionClickListener(HomeworkReportBasicInfo info) {
		this.info = info;
	}

	@Override
	public final void onClick(View view) {
		if (this.info.delegate != null) {
			this.info.delegate.onFinishCountClick();
		}
	}
}
