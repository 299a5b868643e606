/*
 * Opens a student's recent-homework list when the recent-homework strip in
 * StudentCapacityHeaderView is tapped. It reads the header's delegate at click time.
 */
package com.vallenix.android.t.ui.group;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.t.util.ActivityUtils;

import unnamed.FrogLogger2;
import unnamed.StudentReportDelegate;
import unnamed.StudentReportFragment;

public final class RecentHomeworkClickListener implements View.OnClickListener {
    public final StudentCapacityHeaderView headerView;

    public RecentHomeworkClickListener(StudentCapacityHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onClick(View v) {
        StudentCapacityHeaderView.StudentCapacityDelegate delegate = headerView.delegate;
        // With no delegate set, nothing is logged and nothing is opened.
        if (delegate == null) {
            return;
        }
        // This cast requires the header's delegate to be a StudentReportDelegate, or it throws
        // ClassCastException.
        StudentReportDelegate reportDelegate = (StudentReportDelegate) delegate;
        FrogLogger2.getInstance().logClick("StudentReport", "homework");
        FragmentActivity activity = reportDelegate.fragment.getActivity();
        int groupId = reportDelegate.fragment.listener.getGroupId();
        StudentReportFragment fragment = reportDelegate.fragment;
        // The group id and the student both come from the fragment's listener, and the student is
        // picked by fragment.arrayIndex. The homework list passed along comes from the fragment's
        // current studentReport.
        ActivityUtils.startStudentRecentHomeworkList(activity, groupId,
                fragment.listener.getStudent(fragment.arrayIndex).getStudentId(),
                reportDelegate.fragment.studentReport.getRecentHomeworkList());
    }
}
