package com.vallenix.android.t.activity.homework;

import com.vallenix.android.t.ui.report.ExerciseReportHeader;

/**
 * The report fragment as the delegate of its header and answer card: a card reaches the activity
 * through fragment.callback.
 */
public final class RouterAnswerCardDelegate extends ExerciseReportHeader.ReportHeaderDelegate {
    public final ExerciseReportFragment fragment;

    public RouterAnswerCardDelegate(ExerciseReportFragment fragment) {
        this.fragment = fragment;
    }
}
