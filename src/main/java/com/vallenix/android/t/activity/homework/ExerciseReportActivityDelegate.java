package com.vallenix.android.t.activity.homework;

/**
 * The exercise report activity as its report fragment's callback: the fragment and the views in
 * it reach the loaded exercise, report and comments through activity.
 */
public final class ExerciseReportActivityDelegate extends ExerciseReportFragment.ReportCallback {
    public final ExerciseReportActivity activity;

    public ExerciseReportActivityDelegate(ExerciseReportActivity activity) {
        this.activity = activity;
    }
}
